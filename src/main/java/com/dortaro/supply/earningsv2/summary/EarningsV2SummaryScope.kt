/*
 * Declares the Motif scope that builds the summary screen: a ComposeView rendering the presenter's
 * composable, a state stream seeded with a default EarningsV2SummaryState, a fresh event stream,
 * and the router, interactor, presenter and events manager that Motif constructs itself.
 */
package com.dortaro.supply.earningsv2.summary

import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import com.dortaro.supply.foundation.amplitude.setup.EarningsV2SummaryEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity

import motif.Scope

@Scope
interface EarningsV2SummaryScope {

    @motif.Objects
    abstract class Objects {

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: EarningsV2SummaryPresenter
        ): ComposeView {
            return ComposeView(parentViewGroup.context).apply {
                // A ComposeView needs lifecycle and saved-state owners in its view tree before it
                // can compose, so both are taken from the activity.
                this.setViewTreeLifecycleOwner(activity)
                this.setViewTreeSavedStateRegistryOwner(activity)
                setContent {
                    presenter.composable()
                }
            }
        }

        fun stateStream(): StateStream<EarningsV2SummaryState> {
            return StateStream(EarningsV2SummaryState())
        }

        fun eventsStream(): EventStream<EarningsV2SummaryEvent> {
            return EventStream()
        }

        /**
         * Abstract factories leave construction to Motif, which fills each constructor from the
         * objects this scope provides.
         */
        abstract fun router(): EarningsV2SummaryRouter
        abstract fun interactor(): EarningsV2SummaryInteractor
        abstract fun presenter(): EarningsV2SummaryPresenter
        abstract fun eventManager(): EarningsV2SummaryEventsManager
    }

    fun router(): EarningsV2SummaryRouter
    fun presenter() : EarningsV2SummaryPresenter
}
