/*
 * Declares the Motif scope for the blocker screen, whose only exposed entry is router(). Objects
 * tells the dependency graph how to build the pieces with no plain constructor: a ComposeView
 * whose content is the presenter's composable, a fresh event stream, and a state stream seeded
 * with a default CoreFlowBlockerState. The abstract router, interactor and presenter factories
 * leave those three to be built from their constructors.
 */
package com.dortaro.supply.core.coreflow.blocker

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
public interface CoreFlowBlockerScope {

    public fun router(): CoreFlowBlockerRouter

    @motif.Objects
    public abstract class Objects {
        public abstract fun router(): CoreFlowBlockerRouter
        public abstract fun interactor(): CoreFlowBlockerInteractor
        public abstract fun presenter(): CoreFlowBlockerPresenter

        public fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: CoreFlowBlockerPresenter,
        ) : ComposeView {
            // The activity is installed as lifecycle and saved-state owner before setContent,
            // because Compose looks both up on the view tree when the view is attached.
            return ComposeView(parentViewGroup.context).also {
                it.setViewTreeLifecycleOwner(activity)
                it.setViewTreeSavedStateRegistryOwner(activity)
                it.setContent {
                    presenter.composable()
                }
            }
        }

        /**
         * Each call makes a new stream, so sharing relies on the scope building this once.
         */
        public fun eventStream() : EventStream<CoreFlowBlockerEvent> = EventStream()

        public fun stateStream() : StateStream<CoreFlowBlockerState> = StateStream(CoreFlowBlockerState())
    }
}
