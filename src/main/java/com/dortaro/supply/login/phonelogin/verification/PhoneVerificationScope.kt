/*
 * Motif scope that assembles the phone verification screen. The router and interactor are
 * abstract, so Motif builds them. The presenter wraps PhoneVerificationView in a composable, using
 * the stored theme plus the event and state streams from this scope. view puts that composable
 * into a new ComposeView, which the router takes as its view.
 */
package com.dortaro.supply.login.phonelogin.verification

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
interface PhoneVerificationScope {
  fun router(): PhoneVerificationRouter
  @motif.Objects
  abstract class Objects {
    abstract fun router(): PhoneVerificationRouter

    abstract fun interactor(): PhoneVerificationInteractor

    /**
     * The composable reads the theme from the data store controller when it composes, not when the
     * presenter is created.
     */
    fun presenter(
      supplyOneDataStoreController: SupplyOneDataStoreController,
      stateStream: StateStream<PhoneVerificationViewModelState>,
      eventStream: EventStream<PhoneVerificationEvent>
    ): ComposePresenter {
      return object : ComposePresenter() {
        override val composable: @Composable () -> Unit = {
          PhoneVerificationView(
            supplyOneDataStoreController.theme(),
            eventStream,
            stateStream
          )
        }
      }
    }

    fun view(parentViewGroup: ViewGroup, activity: RibActivity, presenter: ComposePresenter): ComposeView =
      parentViewGroup.context.run {
        ComposeView(this).apply {
          // Compose needs a lifecycle owner and a saved-state owner in the view tree, and the
          // activity supplies both. Without them, composition fails once the view is attached.
          setViewTreeLifecycleOwner(activity)
          setViewTreeSavedStateRegistryOwner(activity)
          setContent { presenter.composable() }
        }
      }

    /**
     * The state stream starts from a default PhoneVerificationViewModelState, so the view has a
     * value to render before any update.
     */
    fun stateStream(): StateStream<PhoneVerificationViewModelState> =
      StateStream(PhoneVerificationViewModelState())

    fun eventStream(): EventStream<PhoneVerificationEvent> =
      EventStream()
  }
}
