/*
 * Lets other code request earnings child screens by emitting params into one shared flow per
 * screen kind, which EarningsManagerInteractor collects and routes. The flows are created with no
 * replay and no buffer. Each suspend function therefore returns only after every current collector
 * has taken the param. A param emitted while nothing is collecting is dropped.
 */
package com.dortaro.supply.earningsv2.manager

import com.dortaro.supply.earningsv2.alldrivers.EarningsAllDriversInteractor
import com.dortaro.supply.earningsv2.daily.EarningsDailyInteractor
import com.dortaro.supply.earningsv2.detail.EarningsV2DetailParam
import com.dortaro.supply.earningsv2.summary.EarningsV2SummaryParam
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor
import kotlinx.coroutines.flow.MutableSharedFlow

class EarningsManagerListener {
  val attachSummaryFlow = MutableSharedFlow<EarningsV2SummaryParam>()
  val attachDetailFlow = MutableSharedFlow<EarningsV2DetailParam>()
  val attachAllDriversFlow = MutableSharedFlow<EarningsAllDriversInteractor.Param>()
  val attachDailyFlow = MutableSharedFlow<EarningsDailyInteractor.Param>()
  val attachInfoBonusFlow = MutableSharedFlow<EarningsTaskInfoInteractor.Param>()

  /**
   * With no buffer, this suspends while the collector is still handling an earlier summary
   * request.
   */
  suspend fun attachSummary(param: EarningsV2SummaryParam) {
    attachSummaryFlow.emit(param)
  }

  suspend fun attachDetail(param: EarningsV2DetailParam) {
    attachDetailFlow.emit(param)
  }

  suspend fun attachAllDrivers(param: EarningsAllDriversInteractor.Param) {
    attachAllDriversFlow.emit(param)
  }

  suspend fun attachDaily(param: EarningsDailyInteractor.Param) {
    attachDailyFlow.emit(param)
  }

  suspend fun attachInfoBonus(param: EarningsTaskInfoInteractor.Param) {
    attachInfoBonusFlow.emit(param)
  }
}
