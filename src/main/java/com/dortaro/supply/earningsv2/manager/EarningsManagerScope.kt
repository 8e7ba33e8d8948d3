/*
 * Defines the Motif scope for the earnings manager. It exposes the manager's router and callback,
 * plus factory methods that build child scopes. Each factory takes the parent ViewGroup and a
 * screen parameter, and the router calls them to create the summary, detail, all-drivers, daily
 * and info-bonus screens. The nested Objects class tells Motif what this scope provides and which
 * object is shared with child scopes.
 */
package com.dortaro.supply.earningsv2.manager

import android.view.ViewGroup
import com.dortaro.supply.earningsv2.alldrivers.EarningsAllDriversInteractor
import com.dortaro.supply.earningsv2.alldrivers.EarningsAllDriversScope
import com.dortaro.supply.earningsv2.daily.EarningsDailyInteractor
import com.dortaro.supply.earningsv2.daily.EarningsDailyScope
import com.dortaro.supply.earningsv2.detail.EarningsV2DetailParam
import com.dortaro.supply.earningsv2.detail.EarningsV2DetailScope
import com.dortaro.supply.earningsv2.summary.EarningsV2SummaryParam
import com.dortaro.supply.earningsv2.summary.EarningsV2SummaryScope
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoScope
import com.uber.rib.core.EmptyPresenter
import javax.inject.Named
import motif.Expose
import motif.Scope

@Scope
interface EarningsManagerScope {
  fun router(): EarningsManagerRouter
  fun callback(): EarningsManagerCallback
  /**
   * The qualifier puts the passed flag into the summary child graph under the same name that the
   * router's constructor injects.
   */
  fun earningSummaryV2Scope(parentViewGroup: ViewGroup, @Named("EarningsFromBackStack") fromBackstack: Boolean, earningsV2SummaryParam: EarningsV2SummaryParam): EarningsV2SummaryScope

  fun earningDetailV2Scope(parentViewGroup: ViewGroup, param: EarningsV2DetailParam): EarningsV2DetailScope
  fun allDriversScope(parentViewGroup: ViewGroup, param: EarningsAllDriversInteractor.Param): EarningsAllDriversScope
  fun dailyScope(parentViewGroup: ViewGroup, param: EarningsDailyInteractor.Param): EarningsDailyScope
  fun infoBonus(parentViewGroup: ViewGroup, param: EarningsTaskInfoInteractor.Param): EarningsTaskInfoScope

  @motif.Objects
  abstract class Objects {
    abstract fun router(): EarningsManagerRouter
    abstract fun interactor(): EarningsManagerInteractor

    /**
     * The manager has no presenter logic, so an empty presenter satisfies the router's wiring.
     */
    fun presenter(): EmptyPresenter = EmptyPresenter()
    @Expose
    abstract fun listener(): EarningsManagerListener
    /**
     * The callback is built here directly rather than through constructor injection.
     */
    fun callback(): EarningsManagerCallback = EarningsManagerCallback()
  }
}
