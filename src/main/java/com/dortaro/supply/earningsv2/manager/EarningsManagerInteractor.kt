/*
 * Turns attach requests from EarningsManagerListener into router calls that attach child earnings
 * screens, and sends a signal back out through EarningsManagerCallback when routersEmpty is
 * called. Once active, the interactor collects each of the five listener flows in its coroutine
 * scope. A request emitted before didBecomeActive has no collector yet and is lost. Each router
 * call runs on the coroutine that collects its flow, in the order that flow delivers params.
 */
package com.dortaro.supply.earningsv2.manager

import com.dortaro.supply.earningsv2.alldrivers.EarningsAllDriversInteractor
import com.dortaro.supply.earningsv2.daily.EarningsDailyInteractor
import com.dortaro.supply.earningsv2.detail.EarningsV2DetailParam
import com.dortaro.supply.earningsv2.summary.EarningsV2SummaryParam
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.uber.rib.core.Bundle
import com.uber.rib.core.EmptyPresenter
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EarningsManagerInteractor(
  presenter: EmptyPresenter,
  private val earningsManagerListener: EarningsManagerListener,
  private val callback: EarningsManagerCallback,
) : LimeInteractor<EmptyPresenter, EarningsManagerRouter>(presenter) {
  override fun didBecomeActive(savedInstanceState: Bundle?) {
    super.didBecomeActive(savedInstanceState)
    // Each flow gets its own collector, so a slow attach on one flow does not hold up requests
    // arriving on the others.
    earningsManagerListener.attachSummaryFlow
      .onEach { param: EarningsV2SummaryParam -> router.attachSummaryScope(param) }
      .launchIn(coroutineScope)
    earningsManagerListener.attachDetailFlow
      .onEach { param: EarningsV2DetailParam -> router.attachDetailScope(param) }
      .launchIn(coroutineScope)
    earningsManagerListener.attachAllDriversFlow
      .onEach { param: EarningsAllDriversInteractor.Param -> router.attachAllDriversScope(param) }
      .launchIn(coroutineScope)
    earningsManagerListener.attachDailyFlow
      .onEach { param: EarningsDailyInteractor.Param -> router.attachDaily(param) }
      .launchIn(coroutineScope)
    earningsManagerListener.attachInfoBonusFlow
      .onEach { param: EarningsTaskInfoInteractor.Param -> router.attachInfoBonus(param) }
      .launchIn(coroutineScope)
  }

  override fun resumeScreen() {
    super.resumeScreen()
    router.resumeTopScreen()
  }

  internal fun routersEmpty() {
    // This is launched rather than called directly because emit can suspend until collectors of
    // shouldDetachFlow take the signal, and routersEmpty itself is not a suspend function.
    coroutineScope.launch {
      callback.shouldDetach()
    }
  }
}
