/*
 * Declares the Motif scope for the edit-phone screen and supplies its objects. One state stream,
 * seeded with a default EditPhoneViewModelState, and one event stream are shared. The presenter's
 * composable reads from the state stream and sends events into the event stream. The view is a
 * ComposeView that renders that composable, while Motif builds the router and interactor from
 * their constructors. The scope can also create a child verification scope from a view group, a
 * use case and a named flag.
 */
package com.dortaro.supply.mainmenu.account.editphone

import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeScope
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeUseCase
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity

import javax.inject.Named

import motif.Scope

@Scope
interface EditPhoneScope {
    fun presenter(): ComposePresenter

    fun router(): EditPhoneRouter

    /**
     * The Named qualifier gives Motif a distinct binding for this Boolean in the child scope.
     */
    fun verificationScope(
        composeView: ViewGroup,
        useCase: VerificationCodeUseCase,
        @Named("EditAccountVerifyFlow") verifyFlow: Boolean
    ): VerificationCodeScope

    @motif.Objects
    abstract class Objects {
        fun presenter(
            stateStream: StateStream<EditPhoneViewModelState>,
            eventStream: EventStream<EditPhoneEvent>,
            supplyOneDataStoreController: SupplyOneDataStoreController
        ): ComposePresenter = object : ComposePresenter() {
            // theme() is called inside the lambda, so it runs each time the composable runs rather
            // than once when the presenter is built.
            override val composable: @Composable () -> Unit = { EditPhoneView(eventStream, stateStream, supplyOneDataStoreController.theme()) }
        }

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: ComposePresenter
        ) = ComposeView(parentViewGroup.context).apply {
            // A ComposeView needs view-tree lifecycle and saved-state owners to compose, and the
            // activity supplies both.
            setViewTreeLifecycleOwner(activity)
            setViewTreeSavedStateRegistryOwner(activity)
            setContent { presenter.composable() }
        }

        /**
         * The screen starts from the default-constructed state before any event arrives.
         */
        fun stateStream() = StateStream(EditPhoneViewModelState())

        fun eventStream() = EventStream<EditPhoneEvent>()

        abstract fun interactor(): EditPhoneInteractor

        abstract fun router(): EditPhoneRouter
    }
}
