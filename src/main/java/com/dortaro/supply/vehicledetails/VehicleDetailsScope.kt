/*
 * Declares the Motif scope for vehicle details and its factories. Motif builds the interactor,
 * router and presenter from their constructors, while the view and both streams are built here.
 * The view hosts the presenter's composable inside a ComposeView tied to the activity.
 */
package com.dortaro.supply.vehicledetails

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface VehicleDetailsScope {

  fun router(): VehicleDetailsRouter

  @motif.Objects
  abstract class Objects {
    abstract fun interactor(): VehicleDetailsInteractor

    abstract fun router(): VehicleDetailsRouter

    abstract fun presenter(): VehicleDetailsPresenter

    fun view(
        parentViewGroup: ViewGroup,
        activity: RibActivity,
        presenter: VehicleDetailsPresenter,
    ): ComposeView =
        ComposeView(parentViewGroup.context).apply {
          // Compose looks up these owners in the view tree once the view is attached. The casts
          // would throw ClassCastException if the activity lacked either interface.
          this.setViewTreeLifecycleOwner(activity as LifecycleOwner)
          this.setViewTreeSavedStateRegistryOwner(activity as SavedStateRegistryOwner)
          setContent { presenter.composable.invoke() }
        }

    fun eventStream(): EventStream<VehicleDetailsEvent> = EventStream()

    /**
     * The state stream starts from a default VehicleDetailsState.
     */
    fun stateStream(): StateStream<VehicleDetailsState> = StateStream(VehicleDetailsState())
  }
}
