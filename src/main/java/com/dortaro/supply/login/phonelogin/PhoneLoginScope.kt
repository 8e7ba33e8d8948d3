/*
 * Declares the Motif graph for phone login. It exposes the router and a factory for the
 * verification child scope. Its Objects class supplies the interactor, router, state and event
 * streams, presenter and ComposeView. The presenter renders PhoneLoginView from stateStream and
 * hands it eventStream for user actions. The view shows that composable by calling
 * presenter.composable inside setContent.
 */
package com.dortaro.supply.login.phonelogin

import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.PhoneLoginEventsManager
import com.dortaro.supply.foundation.amplitude.setup.VerificationLoginEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.login.phonelogin.verification.PhoneVerificationScope
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity

import javax.inject.Named

import motif.Expose
import motif.Scope

@Scope
interface PhoneLoginScope {
    fun router(): PhoneLoginRouter

    fun phoneVerificationScope(
        parentViewGroup: ViewGroup,
        @Named("PhoneVerificationInteractorKeyPhoneNumber") phoneNumber: String,
    ): PhoneVerificationScope

    @motif.Objects
    abstract class Objects {
        abstract fun interactor(): PhoneLoginInteractor

        abstract fun router(): PhoneLoginRouter

        fun presenter(
            stateStream: StateStream<PhoneLoginViewModelState>,
            eventStream: EventStream<PhoneLoginEvent>,
            supplyOneDataStoreController: SupplyOneDataStoreController,
        ): ComposePresenter {
            return object : ComposePresenter() {
                /**
                 * theme() runs inside the lambda, so it is read each time the composable runs, not
                 * once when the presenter is built.
                 */
                override val composable: @Composable () -> Unit = {
                    PhoneLoginView(
                        eventStream = eventStream,
                        stateStream = stateStream,
                        theme = supplyOneDataStoreController.theme(),
                    )
                }
            }
        }

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: ComposePresenter,
        ): ComposeView {
            val context = parentViewGroup.context
            // The ComposeView only borrows the parent's context and is not added to
            // parentViewGroup here.
            return ComposeView(context).apply {
                // Compose needs lifecycle and saved-state owners in the view tree; without them
                // the ComposeView fails when attached to a window.
                setViewTreeLifecycleOwner(activity)
                setViewTreeSavedStateRegistryOwner(activity)
                setContent { presenter.composable() }
            }
        }

        /**
         * The screen starts from the default PhoneLoginViewModelState.
         */
        fun stateStream() = StateStream(PhoneLoginViewModelState())

        fun eventStream() = EventStream<PhoneLoginEvent>()

        fun phoneLoginEventsManager() = PhoneLoginEventsManager()

        @Expose
        fun verificationLoginEventsManager() = VerificationLoginEventsManager()
    }
}
