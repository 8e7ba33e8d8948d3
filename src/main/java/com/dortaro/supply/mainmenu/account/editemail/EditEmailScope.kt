/*
 * Declares the motif scope for the edit-email screen: its interface exposes the router, the
 * presenter and a child verification-code scope. The Objects class holds the factories. The
 * presenter renders EditEmailView from one event stream and one state stream, themed by the
 * data-store controller. The view hosts that presenter's composable in a ComposeView.
 */
package com.dortaro.supply.mainmenu.account.editemail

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
interface EditEmailScope {
  /**
   * Each call opens a child scope; the flag is bound under the same "EditAccountVerifyFlow" name
   * the parent uses.
   */
  fun verificationScope(
    composeView: ViewGroup,
    useCase: VerificationCodeUseCase,
    @Named("EditAccountVerifyFlow") verifyFlow: Boolean,
  ): VerificationCodeScope

  fun router(): EditEmailRouter

  fun presenter(): ComposePresenter

  @motif.Objects
  abstract class Objects {
    /**
     * Abstract, so the generated scope builds these two by calling their constructors directly.
     */
    abstract fun interactor(): EditEmailInteractor

    abstract fun router(): EditEmailRouter

    fun presenter(
      eventStream: EventStream<EditEmailEvent>,
      stateStream: StateStream<EditEmailState>,
      supplyOneDataStoreController: SupplyOneDataStoreController
    ): ComposePresenter = object : ComposePresenter() {
      override val composable: @Composable () -> Unit = {
        EditEmailView(eventStream, stateStream, supplyOneDataStoreController.theme())
      }
    }

    fun view(
      parentViewGroup: ViewGroup,
      activity: RibActivity,
      presenter: ComposePresenter
    ): ComposeView = ComposeView(parentViewGroup.context).apply {
      // Setting both owners on the ComposeView itself lets its composition find a lifecycle and
      // saved-state registry without relying on the parent view tree to supply them.
      setViewTreeLifecycleOwner(activity)
      setViewTreeSavedStateRegistryOwner(activity)
      setContent {
        presenter.composable()
      }
    }

    fun eventStream(): EventStream<EditEmailEvent> =
      EventStream()

    /**
     * The screen starts not loading, with an empty email and no error, so the save button starts
     * disabled.
     */
    fun stateStream(): StateStream<EditEmailState> =
      StateStream(EditEmailState())

  }

}
