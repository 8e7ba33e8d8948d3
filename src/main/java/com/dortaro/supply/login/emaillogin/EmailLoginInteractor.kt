/*
 * Drives the email-login screen by turning events from the screen's event stream into state
 * updates, analytics calls and navigation. When the screen activates it logs an impression and
 * starts collecting events in the interactor's coroutine scope. A continue or IME-next tap marks
 * the state as loading, saves the typed email on the IO dispatcher and sends a login-link request.
 * The request's result clears loading, then either shows an error bottom sheet or attaches the
 * email-sent screen. Error-sheet taps only set a dismiss signal.
 */
package com.dortaro.supply.login.emaillogin

import android.content.Context
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.MagicLinkLoginEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.api.responseErrorTitle
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EmailLoginInteractor(
    presenter: ComposePresenter,
    private val context: Context,
    private val networkManager: SupplyNetworkManager,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val magicLinkLoginEventsManager: MagicLinkLoginEventsManager,
    private val stateStream: StateStream<EmailLoginState>,
    private val eventStream: EventStream<EmailLoginEvent>
) : LimeInteractor<ComposePresenter, EmailLoginRouter>(presenter) {

    /**
     * Handles back by routing back and returning true; the BackClicked event reuses this listener,
     * so the on-screen back button and a system back press take the same path.
     */
    val backstackCallback = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        magicLinkLoginEventsManager.logMagicLinkLoginImpression()
        // Events are collected with launchIn on the interactor's coroutineScope, so handling is
        // tied to that scope rather than to this call.
        eventStream.observe().onEach { event ->
            when (event) {
                is EmailLoginEvent.BackClicked -> {
                    backstackCallback.onBackPressed()
                }
                is EmailLoginEvent.TextChanged -> {}
                // The continue button and the keyboard's next action are handled the same way, so
                // either one submits the email.
                EmailLoginEvent.ContinueButtonClicked, EmailLoginEvent.ImeNextClicked -> {
                    magicLinkLoginEventsManager.logMagicLinkLoginNextButtonTap()
                    stateStream.withState {
                        // Loading is set before any work starts, and every branch of sendEmail
                        // resets it, so the spinner clears on success and on both error kinds.
                        stateStream.setState(it.copy(isLoading = true))
                        // The email is saved in its own IO coroutine without being awaited, so the
                        // network request in sendEmail runs alongside the save rather than after
                        // it.
                        coroutineScope.launch(Dispatchers.IO) {
                            supplyOneDataStoreController.saveUserEmail(it.email.value)
                        }
                        sendEmail(it.email.value)
                    }
                }
                is EmailLoginEvent.ErrorBottomSheetButtonClicked,
                EmailLoginEvent.ErrorBottomSheetCloseButtonClicked -> {
                    // Both error-sheet buttons only dismiss the sheet; the action string of
                    // ErrorBottomSheetButtonClicked is not read here.
                    stateStream.applyState { it.copy(dismissBottomSheet = SingleEvent(Unit)) }
                }
            }
        }.launchIn(coroutineScope)
    }

    override fun willResignActive() {
        super.willResignActive()
        // Pairs with the impression logged in didBecomeActive, so analytics record both when the
        // screen appears and when it goes away.
        magicLinkLoginEventsManager.logMagicLinkLoginDismiss()
    }


    private fun sendEmail(email: String) {
        coroutineScope.launch {
            // launchRequestForResult wraps the call in a DataState, and the when below handles its
            // generic-error, HTTP-error and success outcomes.
            val response = networkManager.launchRequestForResult {
                networkManager.service.sendEmailLogin(email)
            }
            when (response) {
                is DataState.GenericError -> {
                    stateStream.applyState {
                        it.copy(
                            isLoading = false,
                            modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context),
                            showBottomSheet = SingleEvent(Unit)
                        )
                    }
                }
                is DataState.HttpError -> {
                    // Only HTTP errors are sent to analytics, using the error's title and message;
                    // generic errors show the default sheet without a failure event.
                    magicLinkLoginEventsManager.logMagicLinkLoginSendLinkFailure(
                        response.responseError.responseErrorTitle(),
                        response.responseError.errorMessage
                    )
                    stateStream.applyState {
                        it.copy(
                            isLoading = false,
                            modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(
                                context = context,
                                title = response.errorTitle,
                                detail = response.errorDetail
                            ),
                            showBottomSheet = SingleEvent(Unit)
                        )
                    }
                }
                is DataState.Success -> {
                    stateStream.applyState { it.copy(isLoading = false) }
                    magicLinkLoginEventsManager.logMagicLinkLoginSendLinkSuccess()
                    // The same email string that was submitted is passed to the email-sent screen.
                    router.attachEmailSentRouter(email)
                }
            }
        }
    }
}
