/*
 * Motif scope for the take-photo screen that exposes the router and declares how the interactor,
 * presenter, router, streams and hosting ComposeView are made. The view factory wraps the
 * presenter's composable in a ComposeView bound to the activity's lifecycle.
 */
package com.dortaro.supply.batteryaudit.batteryaudittakephoto

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface BatteryAuditTakePhotoScope {
    fun router(): BatteryAuditTakePhotoRouter

    @motif.Objects
    abstract class Objects {
        abstract fun interactor(): BatteryAuditTakePhotoInteractor
        abstract fun presenter(): BatteryAuditTakePhotoPresenter
        abstract fun router(): BatteryAuditTakePhotoRouter

        /**
         * The state stream starts from a default BatteryAuditTakePhotoState.
         */
        fun stateStream(): StateStream<BatteryAuditTakePhotoState> =
            StateStream(BatteryAuditTakePhotoState())
        fun eventStream(): EventStream<BatteryAuditTakePhotoEvent> = EventStream()

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: BatteryAuditTakePhotoPresenter,
        ): ComposeView {
            val composeView = ComposeView(parentViewGroup.context)

            // Compose looks up these owners through the view tree, so setting them ties the
            // composition to the activity's lifecycle and saved state.
            composeView.apply {
                this.setViewTreeLifecycleOwner(activity)
                this.setViewTreeSavedStateRegistryOwner(activity)
            }

            composeView.setContent { presenter.composable() }

            return composeView
        }
    }
}
