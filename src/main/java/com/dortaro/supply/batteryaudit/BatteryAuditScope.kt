/*
 * Declares the dependency scope for the battery audit screen, with its router, its presenter and a
 * factory for the child take-photo scope that takes a view group and an audit response. The nested
 * Objects class tells the scope how to supply each object. Router, interactor and presenter are
 * abstract, so they come from their constructors, while the concrete methods build the Compose
 * view, the event and state streams, the camera controller, the photo listener and the events
 * manager. Methods marked @Expose are also visible to child scopes, which is how the take-photo
 * scope receives the same camera and listener.
 */
package com.dortaro.supply.batteryaudit

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditResponse
import com.dortaro.supply.batteryaudit.batteryaudittakephoto.BatteryAuditTakePhotoScope
import com.dortaro.supply.batteryaudit.batteryaudittakephoto.PhotoTakenListener
import com.dortaro.supply.foundation.amplitude.setup.BatteryAuditEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Expose
import motif.Scope

@Scope
interface BatteryAuditScope {

    fun router(): BatteryAuditRouter

    fun presenter(): BatteryAuditPresenter

    fun takePhotoScope(viewGroup: ViewGroup, response: BatteryAuditResponse): BatteryAuditTakePhotoScope

    @motif.Objects
    abstract class Objects {

        abstract fun router(): BatteryAuditRouter

        abstract fun interactor(): BatteryAuditInteractor

        abstract fun presenter(): BatteryAuditPresenter

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: BatteryAuditPresenter
        ): ComposeView {
            // The lifecycle and saved-state owners are taken from the activity and set on the view
            // tree before setContent, so the composition can find them when the view attaches.
            return ComposeView(parentViewGroup.context).apply {
                this.setViewTreeLifecycleOwner(activity)
                this.setViewTreeSavedStateRegistryOwner(activity)
                setContent { presenter.composable() }
            }
        }

        fun eventStream() = EventStream<BatteryAuditEvent>()

        /**
         * The state stream starts from a default-constructed BatteryAuditState.
         */
        fun stateStream() = StateStream(BatteryAuditState())

        @Expose
        fun cameraControllerImpl() = CameraControllerImpl()

        /**
         * Binds the interface to the impl passed in, so a request for CameraController and a
         * request for CameraControllerImpl resolve to the same object.
         */
        @Expose
        fun cameraController(impl: CameraControllerImpl): CameraController {
            return impl
        }

        @Expose
        fun photoTakenListener() = PhotoTakenListener()

        @Expose
        fun eventsManager() = BatteryAuditEventsManager()
    }
}
