/*
 * Sets up the login screen's Motif scope: the login router, and factories for the phone and email
 * child scopes, each built on a given parent ViewGroup. Objects supplies the event and state
 * streams, which the presenter hands to LoginView together with the data store's theme. The view
 * method hosts that presenter's composable in a ComposeView bound to the activity's lifecycle and
 * saved state.
 */
package com.dortaro.supply.login

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.LoginEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.login.emaillogin.EmailLoginScope
import com.dortaro.supply.login.phonelogin.PhoneLoginScope
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface LoginScope {
    fun router(): LoginRouter
    /**
     * LoginRouter passes its own composeView as the parent when building these child scopes.
     */
    fun phoneLoginScope(parentViewGroup: ViewGroup): PhoneLoginScope
    fun emailLoginScope(parentViewGroup: ViewGroup): EmailLoginScope

    @motif.Objects
    abstract class Objects {
        abstract fun interactor(): LoginInteractor

        fun presenter(
            eventStream: EventStream<LoginEvent>,
            stateStream: StateStream<LoginState>,
            supplyOneDataStoreController: SupplyOneDataStoreController
        ): ComposePresenter {
            return object : ComposePresenter() {
                /**
                 * theme() is called inside the lambda, so it is read each time the composable
                 * runs, not once when the presenter is built.
                 */
                override val composable: @Composable () -> Unit = {
                    LoginView(
                        eventStream,
                        stateStream,
                        supplyOneDataStoreController.theme()
                    )
                }
            }
        }

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: ComposePresenter
        ): ComposeView {
            return ComposeView(parentViewGroup.context).apply {
                // Compose looks up the lifecycle and saved-state owners from the view tree, so
                // both owners are set before setContent.
                setViewTreeSavedStateRegistryOwner(activity)
                setViewTreeLifecycleOwner(activity)
                setContent { presenter.composable() }
            }
        }

        abstract fun router(): LoginRouter

        /**
         * The state stream starts from a default LoginState.
         */
        fun stateStream(): StateStream<LoginState> = StateStream(LoginState())

        fun eventStream(): EventStream<LoginEvent> = EventStream()

        /**
         * Builds a new LoginEventsManager with no arguments.
         */
        fun loginEventsManager(): LoginEventsManager = LoginEventsManager()
    }
}
