/*
 * Declares the Motif graph for the task info screen, whose only exposed object is its router.
 * Objects names the interactor, presenter, router and two analytics event managers for Motif to
 * build. It also provides the ComposeView and the event and state streams that the presenter's
 * constructor takes.
 */
package com.dortaro.supply.earningsv2.taskinfo

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2BonusDetailEventsManager
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2TaskInfoEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface EarningsTaskInfoScope {
    fun router(): EarningsTaskInfoRouter

    @motif.Objects
    abstract class Objects {
        abstract fun interactor(): EarningsTaskInfoInteractor

        abstract fun presenter(): EarningsTaskInfoPresenter

        abstract fun router(): EarningsTaskInfoRouter

        internal abstract fun earningsV2BonusDetailEventsManager(): EarningsV2BonusDetailEventsManager
        abstract fun earningsV2TaskInfoEventsManager(): EarningsV2TaskInfoEventsManager

        /**
         * The presenter is injected here so the view's content comes from the same presenter
         * instance the graph builds.
         */
        fun view(parentViewGroup: ViewGroup, activity: RibActivity, presenter: EarningsTaskInfoPresenter): ComposeView {
            val context = parentViewGroup.context
            return ComposeView(context).apply {
                // A ComposeView created before it is attached gets no lifecycle or saved-state
                // owner from its view tree, so the activity is set as both before composing.
                this.setViewTreeLifecycleOwner(activity)
                this.setViewTreeSavedStateRegistryOwner(activity)
                setContent {
                    presenter.composable()
                }
            }
        }

        fun eventStream(): EventStream<EarningsTaskInfoEvent> {
            return EventStream()
        }

        fun stateStream(): StateStream<EarningsTaskInfoState> {
            // The state stream starts from a default EarningsTaskInfoState, so the view has a
            // value to render before any update.
            return StateStream(EarningsTaskInfoState())
        }
    }
}
