/*
 * Declares the Motif scope that wires the cancel-task flow together. Objects creates one state
 * stream, seeded with a default CancelTaskViewModelState, and one event stream, and hands both to
 * the presenter. The view hosts the presenter's composable, so view and presenter work from the
 * same streams. Router and interactor are left for Motif to build.
 */
package com.dortaro.supply.canceltask

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.CancelTaskEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface CancelTaskScope {

    fun router(): CancelTaskRouter

    fun presenter(): CancelTaskPresenter

    @motif.Objects
    abstract class Objects {

        fun stateStream(): StateStream<CancelTaskViewModelState> {
            // Every flow starts from the default state; the reasons arrive later through
            // presentData.
            return StateStream(CancelTaskViewModelState())
        }

        fun eventStream(): EventStream<CancelTaskEvent> {
            return EventStream()
        }

        fun cancelTaskEventsManager() = CancelTaskEventsManager()

        fun presenter(
            stateStream: StateStream<CancelTaskViewModelState>,
            eventStream: EventStream<CancelTaskEvent>,
            supplyOneDataStoreController: SupplyOneDataStoreController,
        ): CancelTaskPresenter = CancelTaskPresenter(
            supplyOneDataStoreController = supplyOneDataStoreController,
            stateStream = stateStream,
            eventStream = eventStream
        )

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: CancelTaskPresenter
        ): ComposeView {
            // Uses the parent's context so the view inherits its theme and resources.
            return ComposeView(parentViewGroup.context).apply {
                // Both owners must be set before composing: Compose looks them up through the view
                // tree and fails when a view created by hand has none.
                this.setViewTreeLifecycleOwner(activity)
                this.setViewTreeSavedStateRegistryOwner(activity)
                // The content is just the presenter's composable, so this view holds no UI logic
                // of its own.
                setContent {
                    presenter.composable.invoke()
                }
            }
        }

        /**
         * Left abstract so Motif builds router and interactor from their constructors, using
         * objects from this scope.
         */
        abstract fun router(): CancelTaskRouter

        abstract fun interactor(): CancelTaskInteractor
    }
}
