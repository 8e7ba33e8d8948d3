/*
 * Motif scope that wires up the email verification screen. The state and event streams created
 * here are passed to a Compose presenter that renders EmailVerificationView from them. The view is
 * a ComposeView bound to the host activity, and router() is the one object the scope exposes.
 */
package com.dortaro.supply.login.emaillogin.emailsent.verification

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface EmailVerificationScope {
  fun router(): EmailVerificationRouter

  @motif.Objects
  abstract class Objects {
    fun stateStream(): StateStream<EmailVerificationState> {
      return StateStream(EmailVerificationState())
    }

    fun eventStream(): EventStream<EmailVerificationEvent> {
      return EventStream()
    }

    fun presenter(
      stateStream: StateStream<EmailVerificationState>,
      eventStream: EventStream<EmailVerificationEvent>,
      supplyOneDataStoreController: SupplyOneDataStoreController
    ): ComposePresenter {
      return object : ComposePresenter() {
        /**
         * theme() is called inside the composable, so the theme is read during composition rather
         * than when the presenter is created.
         */
        override val composable = @Composable {
          EmailVerificationView(
            eventStream = eventStream,
            stateStream = stateStream,
            theme = supplyOneDataStoreController.theme()
          )
        }
      }
    }

    fun view(
      parentViewGroup: ViewGroup,
      activity: RibActivity
    ): ComposeView {
      val context = parentViewGroup.context
      // Setting these owners lets Compose in this view find the activity's lifecycle and
      // saved-state registry through the view tree.
      return ComposeView(context).also {
        // ViewTreeLifecycleOwner, ViewTreeSavedStateRegistryOwnerをセット
        it.setViewTreeLifecycleOwner(activity)
        it.setViewTreeSavedStateRegistryOwner(activity)
      }
    }

    /**
     * Motif implements abstract factories by calling the type's constructor with dependencies
     * taken from this graph.
     */
    abstract fun interactor(): EmailVerificationInteractor

    abstract fun router(): EmailVerificationRouter
  }
}
