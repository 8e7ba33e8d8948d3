/*
 * A Motif scope that declares how the verification-code screen is built. It provides one state
 * stream seeded with a default VerificationCodeState and one event stream. A presenter shares both
 * streams, and a ComposeView renders that presenter's composable. The interactor and router are
 * left abstract so Motif builds them through their constructors, and router() exposes the finished
 * router to the parent.
 */
package com.dortaro.supply.mainmenu.account.verification

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface VerificationCodeScope {
    fun router(): VerificationCodeRouter

    @motif.Objects
    abstract class Objects {
        fun stateStream(): StateStream<VerificationCodeState> = StateStream(VerificationCodeState())

        fun eventStream(): EventStream<VerificationCodeEvent> = EventStream()

        fun presenter(
            stateStream: StateStream<VerificationCodeState>,
            eventStream: EventStream<VerificationCodeEvent>,
            supplyOneDataStoreController: SupplyOneDataStoreController) : VerificationCodePresenter =
            VerificationCodePresenter(
                supplyOneDataStoreController = supplyOneDataStoreController,
                stateStream= stateStream,
                eventStream = eventStream
            )

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: VerificationCodePresenter
        ): ComposeView {
            // The view uses the parent's context but is not added to the parent here.
            return ComposeView(parentViewGroup.context).apply {
                // Registers the activity as lifecycle owner and saved-state owner on the view
                // tree, which ComposeView looks up when it composes.
                setViewTreeLifecycleOwner(activity)
                setViewTreeSavedStateRegistryOwner(activity)
                setContent {
                    presenter.composable()
                }
            }
        }

        /**
         * Abstract, so the [VerificationCodeInteractor] is built through its constructor.
         */
        abstract fun interactor(): VerificationCodeInteractor
        abstract fun router(): VerificationCodeRouter
    }
}
