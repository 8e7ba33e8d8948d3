/*
 * Declares a Motif scope that exposes only the router and says how to build this screen's
 * ComposeView, camera controller and event and state streams. Router, interactor and presenter
 * stay abstract, so the scope builds them from their constructors. The view shows the presenter's
 * composable and takes the activity as its lifecycle and saved-state owner.
 */
package com.dortaro.supply.core.coreflow.dropoffphoto

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface DropoffPhotoScope {

  fun router(): DropoffPhotoRouter

  @motif.Objects
  abstract class Objects {

    abstract fun router(): DropoffPhotoRouter

    abstract fun interactor(): DropoffPhotoInteractor

    abstract fun presenter(): DropoffPhotoPresenter

    fun view(parentViewGroup: ViewGroup, activity: RibActivity, presenter: DropoffPhotoPresenter): ComposeView {
      val context = parentViewGroup.context
      val view = ComposeView(context)
      // Compose finds these owners through the view tree, so setting them here ties the
      // composition to the activity's lifecycle and saved state.
      view.setViewTreeLifecycleOwner(activity)
      view.setViewTreeSavedStateRegistryOwner(activity)
      view.setContent { presenter.composable() }
      return view
    }

    fun cameraControllerImpl(): CameraControllerImpl = CameraControllerImpl()

    /**
     * Exposes the impl unchanged under the interface type, so when the scope caches both, the two
     * types resolve to one camera object.
     */
    fun cameraController(impl: CameraControllerImpl): CameraController = impl

    fun eventStream(): EventStream<DropoffPhotoEvent> = EventStream()

    /**
     * The stream starts from a default DropoffPhotoState, so subscribers have a value before any
     * update.
     */
    fun stateStream(): StateStream<DropoffPhotoState> = StateStream(DropoffPhotoState())
  }
}
