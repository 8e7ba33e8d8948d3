/*
 * Drives the edit-email screen: it seeds state with the passed-in email, plus a prompt in the
 * verify flow, then reacts to UI events by going back, updating the typed email or submitting.
 * Submitting runs two requests in order, an email availability check and then a verification-email
 * send. Only when both succeed does that path attach the verification child through the router.
 * The attached child's actionable item is cached in verificationActionableItem so that
 * showVerifyEmail can reuse it, and releaseVerification clears it. Every UI change goes through
 * stateStream, so isLoading and errorText reflect the latest request outcome.
 */
package com.dortaro.supply.mainmenu.account.editemail

import android.content.Context
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.mainmenu.R
import com.dortaro.supply.mainmenu.account.verification.VerificationActionableItem
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeUseCase
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope
import com.uber.rib.workflow.core.Step
import io.reactivex.Single
import javax.inject.Named
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EditEmailInteractor(
    presenter: ComposePresenter,
    private val eventStream: EventStream<EditEmailEvent>,
    private val stateStream: StateStream<EditEmailState>,
    private val networkManager: SupplyNetworkManager,
    private val context: Context,
    @Named("EditEmailEmail") private val email: String,
    @Named("EditAccountVerifyFlow") private val verifyFlow: Boolean
) : LimeInteractor<ComposePresenter, EditEmailRouter>(presenter),
    EditEmailActionableItem {
  /**
   * Holds the item from the last attach. When it is non-null, showVerifyEmail returns it instead
   * of attaching again, until releaseVerification resets it.
   */
  var verificationActionableItem: VerificationActionableItem? = null

  val backstackCallback: ScreenStack.ChildListener =
      object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
          router.goBack()
          return true
        }
      }

  override fun didBecomeActive(savedInstanceState: Bundle?) {
    super.didBecomeActive(savedInstanceState)
    stateStream.applyState {
      // In the verify flow the prompt text goes into errorText, so it shows before any request
      // is made.
      it.copy(email = email, errorText = if (verifyFlow) context.getString(R.string.verify_an_email_to) else null)
    }
    // Collection is launched in this interactor's coroutineScope, so it stops when that scope
    // ends.
    eventStream
        .observe()
        .onEach { event ->
          when {
            event == EditEmailEvent.BackClicked -> backstackCallback.onBackPressed()
            event is EditEmailEvent.EmailTextChanged -> stateStream.applyState { it.copy(email = event.email) }
            // The keyboard action and Save both start the same two-request submission.
            event == EditEmailEvent.KeyboardIme ||
                event == EditEmailEvent.SaveClicked -> checkAvailability()
          }
        }
        .launchIn(this.coroutineScope)
  }

  override fun showVerifyEmail(): Step<Step.NoValue, VerificationActionableItem> {
    // If nothing is attached yet, this attaches verification with the email currently in state,
    // without running either network request.
    val item = verificationActionableItem ?: routeToVerification(stateStream.current().email)
    // Wraps the item in a deferred Single so the workflow receives it as a Step with no value.
    return Single.just(Step.Data.toActionableItem(item)).let { Step.from(Single.defer { it }) }
  }

  fun releaseVerification() {
    verificationActionableItem = null
  }

  private fun routeToVerification(email: String): VerificationActionableItem {
    // The use case carries the email, and verifyFlow is passed through to the child unchanged.
    val actionableItem = router.attachVerification(VerificationCodeUseCase.EmailUpdate(email), verifyFlow)
    verificationActionableItem = actionableItem
    return actionableItem
  }

  private fun checkAvailability() {
    // The email is read from the snapshot given to withState, so both requests use the address as
    // it was at submit time.
    stateStream.withState { state ->
      stateStream.applyState { it.copy(isLoading = true) }
      this.coroutineScope.launch {
        // On success, control passes to sendVerificationEmail with isLoading still true. Either
        // error clears it and shows a generic string or the server's title and body.
        when (val response = networkManager.launchRequestForResult { networkManager.service.checkEmailAvailability(emailAddress = state.email) }) {
          is DataState.Success -> sendVerificationEmail(state.email)
          is DataState.GenericError -> stateStream.applyState {
            it.copy(
                isLoading = false,
                errorText = context.getString(R.string.something_went_wrong)
            )
          }
          is DataState.HttpError ->
              stateStream.applyState {
                it.copy(
                    isLoading = false,
                    errorText = response.responseError.errorTitleAndBody()
                )
              }
        }
      }
    }
  }

  /**
   * Runs only after the availability check succeeds. isLoading stays true across both requests
   * and is cleared on every outcome here.
   */
  private fun sendVerificationEmail(email: String) {
    this.coroutineScope.launch {
      when (val response = networkManager.launchRequestForResult { networkManager.service.sendVerificationEmail(emailAddress = email) }) {
        is DataState.Success -> {
          stateStream.applyState { it.copy(isLoading = false) }
          // routeToVerification also caches the item, so a later showVerifyEmail returns this same
          // child rather than attaching another.
          routeToVerification(email)
        }
        is DataState.GenericError -> stateStream.applyState {
          it.copy(
              isLoading = false,
              errorText = context.getString(R.string.something_went_wrong)
          )
        }
        is DataState.HttpError ->
            stateStream.applyState {
              it.copy(
                  isLoading = false,
                  errorText = response.responseError.errorTitleAndBody()
              )
            }
      }
    }
  }
}
