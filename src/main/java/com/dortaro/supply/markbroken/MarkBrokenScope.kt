/*
 * Defines the dependency graph for the mark-broken screen. The scope hands out its router and
 * creates take-photo child scopes. The abstract methods in Objects have the router, interactor and
 * presenter built through their constructors. The other methods in Objects are factories for the
 * Compose view, the photo listener, the event and state streams and the events manager.
 */
package com.dortaro.supply.markbroken

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.foundation.amplitude.setup.MarkBrokenEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.takephoto.MarkBrokenTakePhotoScope
import com.uber.rib.core.RibActivity
import motif.Expose
import motif.Scope

@Scope
interface MarkBrokenScope {

    fun router(): MarkBrokenRouter

    fun takePhotoScope(viewGroup: ViewGroup): MarkBrokenTakePhotoScope

    @motif.Objects
    abstract class Objects {
        abstract fun router(): MarkBrokenRouter
        abstract fun interactor(): MarkBrokenInteractor
        abstract fun presenter(): MarkBrokenPresenter

        /**
         * Makes the activity the lifecycle and saved-state owner of the ComposeView before
         * setContent, so the composition can find both owners; what is drawn comes from the
         * presenter's composable.
         */
        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: MarkBrokenPresenter
        ): ComposeView {
            return ComposeView(parentViewGroup.context).apply {
                this.setViewTreeLifecycleOwner(activity)
                this.setViewTreeSavedStateRegistryOwner(activity)

                setContent {
                    presenter.composable()
                }
            }
        }

        fun photoTakenListenerImpl() = PhotoTakenListenerImpl()

        @Expose
        fun photoTakenListener(impl: PhotoTakenListenerImpl): PhotoTakenListener = impl

        fun eventStream(): EventStream<MarkBrokenEvent> = EventStream()
        fun stateStream(): StateStream<MarkBrokenViewModelState> = StateStream(MarkBrokenViewModelState())
        fun markBrokenEventsManager() = MarkBrokenEventsManager()
    }
}
