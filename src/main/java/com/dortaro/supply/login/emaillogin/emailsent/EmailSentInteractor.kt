/*
 * Drives the email-sent login screen. Activation logs an impression, copies the injected email
 * into state and collects UI events until the interactor's coroutine scope ends. Each event is
 * logged to analytics and then sent to navigation, a sheet dismissal or a resend request. The
 * resend request's DataState result becomes either an error bottom sheet in state or a toast.
 */
package com.dortaro.supply.login.emaillogin.emailsent

import android.content.Context
import android.widget.Toast
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.foundation.amplitude.setup.MagicLinkLoginEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.api.responseErrorTitle
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.login.R
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EmailSentInteractor(
    presenter: ComposePresenter,
    private val context: Context,
    private val networkManager: SupplyNetworkManager,
    private val stateStream: StateStream<EmailSentState>,
    private val eventStream: EventStream<EmailSentEvent>,
    private val magicLinkLoginEventsManager: MagicLinkLoginEventsManager,
    @Named("EmailLoginEmail") private val email: String
) : LimeInteractor<ComposePresenter, EmailSentRouter>(presenter) {

    /**
     * Shared by the on-screen back button and the screen stack; it returns true to mark the press
     * handled.
     */
    val backstackCallback = object : ScreenStack.ChildListener {
        override fun onBackPressed() = true.also { router.goBack() }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        magicLinkLoginEventsManager.logMagicLinkLoginSentImpression()
        stateStream.applyState { it.copy(email = email) }
        eventStream
            .observe()
            .onEach { event ->
                when (event) {
                    EmailSentEvent.BackClicked -> backstackCallback.onBackPressed()
                    EmailSentEvent.EnterCodeClicked -> handleEnterCode()
                    EmailSentEvent.OpenEmailClicked -> handleOpenEmail()
                    EmailSentEvent.ResendEmailClicked -> handleResend()
                    // Either error-sheet button just dismisses the sheet; the action string
                    // carried by ErrorBottomSheetButtonClicked is not read.
                    EmailSentEvent.ErrorBottomSheetCloseButtonClicked,
                    is EmailSentEvent.ErrorBottomSheetButtonClicked -> {
                        stateStream.applyState { it.copy(dismissBottomSheet = SingleEvent(Unit)) }
                    }
                }
            }
            .launchIn(coroutineScope)
    }

    /**
     * Logs the tap, then passes the injected email to the verification router so code entry works
     * on the same address.
     */
    private fun handleEnterCode() {
        magicLinkLoginEventsManager.logMagicLinkLoginSubmitButtonTap()
        router.attachEmailVerificationRouter(email)
    }

    private fun handleOpenEmail() {
        magicLinkLoginEventsManager.logMagicLinkLoginOpenEmailButtonTap()
        router.navigateToEmail()
    }

    private fun handleResend() {
        magicLinkLoginEventsManager.logMagicLinkLoginResendButtonTap()
        // Runs in the interactor scope, so a pending request is cancelled with it instead of
        // updating state after the screen goes away.
        coroutineScope.launch {
            // The service call is wrapped so failures arrive as DataState values instead of being
            // handled here as separate paths.
            val result = networkManager.launchRequestForResult { networkManager.service.sendEmailLogin(email) }
            when (result) {
                is DataState.GenericError -> {
                    // This branch passes only context, so the sheet shows the default
                    // network-error texts.
                    stateStream.applyState {
                        it.copy(
                            modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context),
                            showBottomSheet = SingleEvent(Unit)
                        )
                    }
                }

                is DataState.HttpError -> {
                    // Analytics gets the parsed title and raw message; the sheet shows the
                    // response's own errorTitle and errorDetail.
                    magicLinkLoginEventsManager.logMagicLinkLoginSendLinkFailure(
                        title = result.responseError.responseErrorTitle(),
                        message = result.responseError.errorMessage
                    )
                    stateStream.applyState {
                        it.copy(
                            modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(
                                context,
                                result.errorTitle,
                                result.errorDetail
                            ),
                            showBottomSheet = SingleEvent(Unit)
                        )
                    }
                }

                is DataState.Success -> {
                    // Success is signalled only by logging and a long toast; state is not changed
                    // apart from the loading flag below.
                    magicLinkLoginEventsManager.logMagicLinkLoginSendLinkSuccess()
                    Toast.makeText(context, context.getString(R.string.email_sent), Toast.LENGTH_LONG).show()
                }

                else -> Unit
            }

            // Runs after any returned result, including those the else branch ignores, so loading
            // is cleared however the request ends.
            stateStream.applyState { state -> state.copy(isLoading = false) }
        }
    }
}
