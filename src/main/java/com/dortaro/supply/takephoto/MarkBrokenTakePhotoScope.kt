/*
 * Declares the dependency scope for the take-photo screen, exposing its router and presenter,
 * while Objects describes how the other parts are made. The abstract router, interactor and
 * presenter are built from their constructors by the scope implementation. The concrete methods
 * create one camera controller, an event stream, a state stream seeded with the default state, and
 * the ComposeView that hosts the presenter's content.
 */
package com.dortaro.supply.takephoto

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

// scope: com.dortaro.supply.takephoto.MarkBrokenTakePhotoScope
@Scope
interface MarkBrokenTakePhotoScope {

    fun router() : MarkBrokenTakePhotoRouter

    fun presenter(): MarkBrokenTakePhotoPresenter

    @motif.Objects
    abstract class Objects {

        abstract fun router(): MarkBrokenTakePhotoRouter

        abstract fun interactor() : MarkBrokenTakePhotoInteractor

        abstract fun presenter(): MarkBrokenTakePhotoPresenter

        fun cameraControllerImpl(): CameraControllerImpl {
            return CameraControllerImpl()
        }

        /**
         * The same CameraControllerImpl is exposed under the CameraController interface, so the
         * interactor and the presenter drive one camera.
         */
        fun cameraController(impl: CameraControllerImpl): CameraController {
            return impl
        }

        fun eventStream(): EventStream<MarkBrokenTakePhotoEvent> {
            return EventStream()
        }

        fun stateStream(): StateStream<MarkBrokenTakePhotoState> {
            return StateStream(MarkBrokenTakePhotoState())
        }

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: MarkBrokenTakePhotoPresenter
        ): ComposeView {
            val context = parentViewGroup.context
            // create a new Compose view
            return ComposeView(context).apply {
                // Compose content needs a lifecycle owner and a saved-state registry owner on its
                // view tree; the activity supplies both.
                this.setViewTreeLifecycleOwner(activity)
                this.setViewTreeSavedStateRegistryOwner(activity)

                setContent { presenter.composable() }
            }
        }

    }

}
