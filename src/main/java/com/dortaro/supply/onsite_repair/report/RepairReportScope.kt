/*
 * Declares the repair report screen's scope, which exposes its router and provides factories for
 * the Compose view and for the event and state streams. The router, interactor and presenter
 * factories stay abstract.
 */
package com.dortaro.supply.onsite_repair.report

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface RepairReportScope {
    fun router(): RepairReportRouter

    @motif.Objects
    abstract class Objects {

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: RepairReportPresenter,
        ): ComposeView {
            val composeView = ComposeView(parentViewGroup.context)
            // Setting the activity as lifecycle and saved-state owner on this view lets
            // composition and saved state work even when the parent view tree does not provide
            // those owners.
            composeView.setViewTreeLifecycleOwner(activity)
            composeView.setViewTreeSavedStateRegistryOwner(activity)

            composeView.setContent {
                presenter.composable()
            }
            return composeView
        }

        fun eventStream() = EventStream<RepairReportEvent>()

        /**
         * Each new state stream starts from a default RepairReportState.
         */
        fun stateStream() = StateStream(RepairReportState())

        abstract fun router(): RepairReportRouter

        abstract fun interactor(): RepairReportInteractor

        abstract fun presenter(): RepairReportPresenter
    }
}
