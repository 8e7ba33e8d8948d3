/*
 * Declares the dependency scope for the list screen. Its Objects class supplies factories for a
 * Compose view that shows the presenter's composable, and for new event and state streams, with
 * the state starting from default values.
 */
package com.dortaro.supply.backenddriven.list

import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity

import motif.Scope

@Scope
interface BDListScope {

    fun router(): BDListRouter
    fun presenter(): BDListPresenter

    @motif.Objects
    abstract class Objects {
        abstract fun router(): BDListRouter
        abstract fun interactor(): BDListInteractor
        abstract fun presenter(): BDListPresenter

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: BDListPresenter
        ): ComposeView {
            return ComposeView(parentViewGroup.context).apply {
                // The activity serves as lifecycle and saved-state owner, so composition and saved
                // state follow the activity.
                setViewTreeLifecycleOwner(activity)
                setViewTreeSavedStateRegistryOwner(activity)
                setContent { presenter.composable() }
            }
        }


        fun eventStream(): EventStream<BDListEvent> = EventStream()
        /**
         * Each call returns a new stream, so sharing depends on the scope caching the result.
         */
        fun stateStream(): StateStream<BDListState> = StateStream(BDListState())
    }
}
