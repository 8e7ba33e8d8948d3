/*
 * Declares the Motif scope for the tool screen: it exposes a router and a Compose presenter, and
 * it can open three child scopes under a given parent view group. Its Objects class builds the
 * presenter, which renders ToolView, and the event stream that ToolView receives.
 */
package com.allara.app.tool

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import com.dortaro.supply.batteryaudit.BatteryAuditScope
import com.dortaro.supply.earnings.EarningsScope
import com.dortaro.supply.earningsv2.manager.EarningsManagerScope
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.ComposePresenter
import javax.inject.Named
import motif.Scope

@Scope interface ToolScope {
    fun router(): ToolRouter

    fun presenter(): ComposePresenter


    fun batteryAuditScope(
        parentViewGroup: ViewGroup,
    ): BatteryAuditScope

    fun earningScope(
        parentViewGroup: ViewGroup,
        @Named("EarningsFromBackStack") fromBackstack: Boolean
    ): EarningsScope

    fun earningManagerScope(
        parentViewGroup: ViewGroup,
        @Named("EarningsFromBackStack") fromBackstack: Boolean
    ): EarningsManagerScope

    @motif.Objects abstract class Objects {
        abstract fun rounter(): ToolRouter

        abstract fun interactor(): ToolInteractor

        /**
         * Each composition of the anonymous presenter calls ToolView with exactly the provider and
         * stream passed in here.
         */
        fun presenter(
            iBottomBarViewProvider: IBottomBarViewProvider,
            eventStream: EventStream<ToolEvent>,
        ): ComposePresenter = object : ComposePresenter() {
            override val composable: @Composable () -> Unit = {
                ToolView(
                    iBottomBarViewProvider,
                    eventStream
                )
            }
        }

        /**
         * Each call makes a new stream, so a single shared stream depends on the scope caching the
         * result.
         */
        fun eventStream(): EventStream<ToolEvent> = EventStream()
    }
}
