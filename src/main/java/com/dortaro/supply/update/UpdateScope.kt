/*
 * Motif scope that builds the update screen. It provides a ComposeView bound to the host activity,
 * a presenter that renders UpdateView, and an event stream shared by that view and the interactor.
 * Motif generates the abstract interactor and router from these objects.
 */
package com.dortaro.supply.update

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import android.view.ViewGroup
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface UpdateScope {
    fun router(): UpdateRouter

    @motif.Objects
    abstract class Objects {
        fun presenter(eventStream: EventStream<UpdateEvent>, supplyOneDataStoreController: SupplyOneDataStoreController): ComposePresenter = object : ComposePresenter() {
            // The theme is read from the data store controller whenever this composable is
            // composed.
            override val composable: @Composable () -> Unit = {
                UpdateView(eventStream, supplyOneDataStoreController.theme())
            }
        }

        fun view(parentViewGroup: ViewGroup, activity: RibActivity): ComposeView {
            val view = ComposeView(parentViewGroup.context)
            // A ComposeView cannot compose without a lifecycle owner and a saved state registry
            // owner in its view tree, and the activity supplies both.
            view.setViewTreeLifecycleOwner(activity)
            view.setViewTreeSavedStateRegistryOwner(activity)
            return view
        }

        fun eventStream(): EventStream<UpdateEvent> {
            return EventStream()
        }

        abstract fun interactor(): UpdateInteractor

        abstract fun rounter(): UpdateRouter
    }
}
