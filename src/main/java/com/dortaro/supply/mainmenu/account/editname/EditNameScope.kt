/*
 * Declares the Motif scope for the edit-name screen. Objects supplies factories for one event
 * stream, one state stream, a Compose presenter that renders EditNameView from those streams with
 * the stored theme, and a ComposeView that hosts the presenter's composable. The interactor and
 * router are abstract here and are built from their constructors instead.
 */
package com.dortaro.supply.mainmenu.account.editname

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface EditNameScope {

    @motif.Objects
    abstract class Objects {

        fun presenter(
            eventStream: EventStream<EditNameEvent>,
            stateStream: StateStream<EditNameState>,
            supplyOneDataStoreController: SupplyOneDataStoreController
        ): ComposePresenter = object : ComposePresenter() {
            override val composable = @Composable {
                EditNameView(
                    stateStream = stateStream,
                    eventStream = eventStream,
                    theme = supplyOneDataStoreController.theme()
                )
            }
        }

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: ComposePresenter
        ): ComposeView = ComposeView(parentViewGroup.context).also { composeView ->
            composeView.setViewTreeLifecycleOwner(activity)
            // These owners are set on the view itself, so Compose can find a lifecycle and
            // saved-state registry when the view attaches, even if the parent group supplies none.
            composeView.setViewTreeSavedStateRegistryOwner(activity)
            composeView.setContent {
                presenter.composable()
            }
        }

        /**
         * Each call returns a new stream. Sharing depends on the scope implementation caching one
         * instance for the interactor and presenter.
         */
        fun eventStream() = EventStream<EditNameEvent>()

        /**
         * Starts with the defaults: not loading and empty names.
         */
        fun stateStream() = StateStream(EditNameState())

        abstract fun interactor(): EditNameInteractor

        abstract fun router(): EditNameRouter
    }

    fun router(): EditNameRouter

    fun presenter(): ComposePresenter
}
