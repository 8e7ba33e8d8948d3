/*
 * Declares the Motif graph for the email-sent screen: it exposes the router and a factory for the
 * verification child scope, and its Objects class supplies the pieces the implementation wires
 * together. The state and event streams are shared by the Compose presenter and the interactor, so
 * the view reads state and emits events through the same instances. The view is a ComposeView
 * bound to the activity's lifecycle and saved-state owners, rendering the presenter's composable.
 * Interactor and router are left abstract here and are built from their constructors.
 */
package com.dortaro.supply.login.emaillogin.emailsent

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.login.emaillogin.emailsent.verification.EmailVerificationScope
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.Scope

@Scope
interface EmailSentScope {
    fun router(): EmailSentRouter

    fun emailVerificationScope(
        parentViewGroup: ViewGroup,
        @Named("EmailLoginEmail") email: String,
    ): EmailVerificationScope

    @motif.Objects
    abstract class Objects {
        abstract fun interactor(): EmailSentInteractor

        abstract fun router(): EmailSentRouter

        /**
         * Starts from a default-constructed EmailSentState.
         */
        fun stateStream(): StateStream<EmailSentState> = StateStream(
            default = EmailSentState(),
        )

        fun eventStream(): EventStream<EmailSentEvent> = EventStream()

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: ComposePresenter,
        ): ComposeView {
            val context = parentViewGroup.context

            return ComposeView(context).apply {
                // Both owners are set before setContent so the composition can find the activity's
                // lifecycle and saved state through the view tree.
                setViewTreeLifecycleOwner(activity)
                setViewTreeSavedStateRegistryOwner(activity)
                setContent { presenter.composable() }
            }
        }

        fun presenter(
            stateStream: StateStream<EmailSentState>,
            eventStream: EventStream<EmailSentEvent>,
            supplyOneDataStoreController: SupplyOneDataStoreController,
        ): ComposePresenter {
            return object : ComposePresenter() {
                /**
                 * The theme is read from the data store controller inside the composable, so it is
                 * fetched when composition runs rather than when the presenter is built.
                 */
                override val composable: @Composable () -> Unit = {
                    EmailSentView(
                        stateStream = stateStream,
                        eventStream = eventStream,
                        theme = supplyOneDataStoreController.theme(),
                    )
                }
            }
        }
    }
}
