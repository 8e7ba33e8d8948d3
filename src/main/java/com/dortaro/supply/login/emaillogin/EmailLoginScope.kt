/*
 * Wires the email login RIB with Motif: it supplies the interactor and router, a state stream
 * seeded with a default EmailLoginState, and an event stream. The presenter renders EmailLoginView
 * from both streams and the stored theme. The view hosts that composable in a ComposeView tied to
 * the activity. Child scopes for the email-sent and verification screens receive the entered email
 * under the "EmailLoginEmail" name.
 */
package com.dortaro.supply.login.emaillogin

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.MagicLinkLoginEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.login.emaillogin.emailsent.EmailSentScope
import com.dortaro.supply.login.emaillogin.emailsent.verification.EmailVerificationScope
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import android.view.ViewGroup
import javax.inject.Named
import motif.Expose
import motif.Scope

@Scope
interface EmailLoginScope {

  fun router(): EmailLoginRouter

  /**
   * The email is bound with the named qualifier, so objects in the child scope can inject it by
   * that name.
   */
  fun emailSentScope(parentViewGroup: ViewGroup, @Named("EmailLoginEmail") email: String): EmailSentScope

  fun emailVerificationScope(parentViewGroup: ViewGroup, @Named("EmailLoginEmail") email: String): EmailVerificationScope

  @motif.Objects
  abstract class Objects {

    abstract fun interactor(): EmailLoginInteractor

    abstract fun router(): EmailLoginRouter

    /**
     * Starts from a default-constructed EmailLoginState, so the screen's first render shows that
     * initial state.
     */
    fun stateStream(): StateStream<EmailLoginState> {
      return StateStream(EmailLoginState())
    }

    fun eventStream(): EventStream<EmailLoginEvent> {
      return EventStream()
    }

    /**
     * Exposed, so child scopes can inject this events manager from here instead of building their
     * own.
     */
    @Expose
    fun magicLinkLoginEventsManager(): MagicLinkLoginEventsManager = MagicLinkLoginEventsManager()

    fun presenter(
      stateStream: StateStream<EmailLoginState>,
      eventStream: EventStream<EmailLoginEvent>,
      supplyOneDataStoreController: SupplyOneDataStoreController
    ): ComposePresenter = object : ComposePresenter() {
      // theme() is called inside the composable, so the theme is read again whenever this lambda
      // recomposes.
      override val composable: @Composable () -> Unit = {
        EmailLoginView(
          eventStream = eventStream,
          stateStream = stateStream,
          theme = supplyOneDataStoreController.theme(),
        )
      }
    }

    fun view(
      parentViewGroup: ViewGroup,
      activity: RibActivity,
      presenter: ComposePresenter
    ) : ComposeView {
      // Uses the parent's context so the view inherits its theme and resources.
      val view = ComposeView(parentViewGroup.context).apply {
        // Both owners are set before setContent because Compose looks them up in the view tree
        // when the view attaches, and without them it cannot find a lifecycle or saved-state
        // registry.
        setViewTreeLifecycleOwner(activity)
        setViewTreeSavedStateRegistryOwner(activity)
        setContent {
          presenter.composable()
        }
      }
      return view
    }
  }

}
