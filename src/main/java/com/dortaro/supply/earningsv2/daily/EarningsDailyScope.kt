/*
 * Declares the motif scope that builds the daily earnings screen. The state and event streams,
 * presenter, interactor, router and events manager come from this object graph. The parent only
 * reaches the router.
 */
package com.dortaro.supply.earningsv2.daily

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2DailyEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface EarningsDailyScope {

    @motif.Objects
    abstract class Objects {
        /**
         * The stream starts from a default EarningsDailyState, before any response arrives.
         */
        fun stateStream(): StateStream<EarningsDailyState> = StateStream(EarningsDailyState())

        fun eventStream(): EventStream<EarningsDailyEvent> = EventStream()

        abstract fun interactor(): EarningsDailyInteractor

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: EarningsDailyPresenter
        ): ComposeView {
            val context = parentViewGroup.context
            return ComposeView(context).apply {
                // Compose reads these owners from the view tree when the content composes. Setting
                // both to the activity gives the view a lifecycle and saved state even before it
                // is attached.
                this.setViewTreeLifecycleOwner(activity)
                this.setViewTreeSavedStateRegistryOwner(activity)
                setContent {
                    // The getter returns a fresh lambda, and invoking it renders EarningsDailyView
                    // with the presenter's streams.
                    presenter.composable()
                }
            }
        }

        abstract fun presenter(): EarningsDailyPresenter

        abstract fun router(): EarningsDailyRouter

        internal abstract fun eventManager(): EarningsV2DailyEventsManager
    }

    fun router(): EarningsDailyRouter
}
