/*
 * Declares the mark-missing screen's dependency scope and its factories. The state and event
 * streams feed a Compose presenter, and the presenter's composable becomes the content of a
 * ComposeView tied to the activity's lifecycle.
 */
package com.dortaro.supply.markmissing

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.MarkMissingEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface MarkMissingScope {
    fun router(): MarkMissingRouter
    fun presenter(): ComposePresenter

    /**
     * The abstract interactor() and router() give no factory body, so those types are built from
     * their constructors, as MarkMissingScopeImpl does. The concrete methods below are plain
     * factories.
     */
    @motif.Objects
    abstract class Objects {

        abstract fun interactor(): MarkMissingInteractor

        abstract fun router(): MarkMissingRouter

        fun eventStream(): EventStream<MarkMissingEvent> {
            return EventStream()
        }

        /**
         * The stream starts from the MarkMissingState() defaults: isLoading is false, and no
         * bottom sheet is shown or dismissed.
         */
        fun stateStream(): StateStream<MarkMissingState> {
            return StateStream(MarkMissingState())
        }

        fun markMissingEventsManager(): MarkMissingEventsManager {
            return MarkMissingEventsManager()
        }

        /**
         * theme() is called inside the lambda, so it runs each time the composable runs, not once
         * when the presenter is created.
         */
        fun presenter(
            stateStream: StateStream<MarkMissingState>,
            eventStream: EventStream<MarkMissingEvent>,
            supplyOneDataStoreController: SupplyOneDataStoreController
        ): ComposePresenter {
            return object : ComposePresenter() {
                override val composable: @Composable () -> Unit = {
                    MarkMissingView(stateStream, eventStream, supplyOneDataStoreController.theme())
                }
            }
        }

        /**
         * ComposeView looks up its lifecycle and saved-state owners through the view tree, and
         * setting the activity as both lets composition start even where no ancestor provides
         * them. The view only borrows the parent's context and is not added to the parent here.
         */
        fun view(parentViewGroup: ViewGroup, activity: RibActivity, presenter: ComposePresenter): ComposeView {
            return ComposeView(parentViewGroup.context).apply {
                this.setViewTreeLifecycleOwner(activity)
                this.setViewTreeSavedStateRegistryOwner(activity)
                this.setContent { presenter.composable() }
            }
        }
    }
}
