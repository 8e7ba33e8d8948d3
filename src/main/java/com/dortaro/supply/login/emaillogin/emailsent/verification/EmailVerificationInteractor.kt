/*
 * Runs the screen where the user enters the code sent to their email. It puts the Compose
 * presenter into the router's view, then reads UI events from the event stream and turns them into
 * updates on the state stream. Continue or the keyboard's next action sends the typed code with
 * the injected email to the login endpoint. An HTTP error shows a sheet with the server's title
 * and detail, and other failures show the generic sheet. A usable success saves the token, user id
 * and agent type on the IO dispatcher, then tells the login listener.
 */
package com.dortaro.supply.login.emaillogin.emailsent.verification

import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.login.LoginListener
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The email comes in by name and is sent with every login request next to the typed code.
 */
class EmailVerificationInteractor(
    presenter: ComposePresenter,
    private val context: Context,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val networkManager: SupplyNetworkManager,
    private val phoneVerificationListener: LoginListener,

    private val stateStream: StateStream<EmailVerificationState>,
    private val eventStream: EventStream<EmailVerificationEvent>,
    @Named("EmailLoginEmail") private val email: String,
) : LimeInteractor<ComposePresenter, EmailVerificationRouter>(presenter) {


    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        (router.view as ComposeView).setContent { presenter.composable() }

        // Each handler only updates state or launches work, so later events are handled while a
        // request is still in flight.
        eventStream.observe().onEach { event ->
            when (event) {
                is EmailVerificationEvent.TextChanged -> stateStream.applyState { it.copy(codePasted = false) }

                is EmailVerificationEvent.BackClicked -> {
                    // Back clicks go through the same callback the screen stack uses, so both
                    // paths end in router.goBack.
                    backstackCallback.onBackPressed()
                }

                is EmailVerificationEvent.PasteButtonClicked -> {
                    // Nothing changes when the clipboard has no plain text. A paste fills the code
                    // and marks it pasted; typing clears the mark.
                    getClipboardText()?.let { clipboardText ->
                        stateStream.applyState { state ->
                            state.verificationText.value = clipboardText
                            // The verification text is a holder changed in place inside the
                            // reducer, while codePasted goes through copy.
                            state.copy(codePasted = true)
                        }
                    }
                }

                is EmailVerificationEvent.ImeNextClicked,
                is EmailVerificationEvent.ContinueButtonClicked -> stateStream.withState { state ->
                    stateStream.setState(state.copy(isLoading = true))
                    // The code sent is read from the state captured by withState when the click is
                    // handled, after isLoading is already set to true.
                    coroutineScope.launch {
                        when (
                            val result = networkManager.launchRequestForResult {
                                networkManager.service.emailLogin(
                                    state.verificationText.value,
                                    email
                                )
                            }) {
                            is DataState.GenericError -> showGenericErrorSheet()

                            is DataState.HttpError -> stateStream.applyState {
                                // Each error gets a new SingleEvent, so the sheet is shown again
                                // even when the same error repeats.
                                it.copy(
                                    isLoading = false,
                                    modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(
                                        context,
                                        result.errorTitle,
                                        result.errorDetail
                                    ),
                                    showBottomSheet = SingleEvent(Unit)
                                )
                            }

                            is DataState.Success -> {
                                // A success without a non-empty token shows the generic error
                                // sheet. Nothing is stored and the listener is not told.
                                val token = result.value.token?.takeIf { it.isNotEmpty() } ?: run {
                                    showGenericErrorSheet()
                                    return@launch
                                }
                                // For example, token "abc" with user id "" still shows the generic
                                // sheet and returns, because saving only happens after both checks
                                // pass.
                                val userId = result.value.user?.id?.takeIf { it.isNotEmpty() } ?: run {
                                    showGenericErrorSheet()
                                    return@launch
                                }
                                // The agent type is the name of the first listed agent type. A
                                // missing user, attributes or list, or an empty list, falls back
                                // to the UNKNOWN type.
                                val agentType = result.value.user?.attributes?.agentType?.firstOrNull()?.name
                                    ?: AgentType.UNKNOWN.type
                                // The three saves run in this order off the main thread, and
                                // didFinishLogin is called only after all of them have returned.
                                withContext(Dispatchers.IO) {
                                    supplyOneDataStoreController.saveAuthToken(token)
                                    supplyOneDataStoreController.saveUserId(userId)
                                    supplyOneDataStoreController.saveAgentType(agentType)
                                }
                                phoneVerificationListener.didFinishLogin()
                            }
                        }
                    }
                }

                is EmailVerificationEvent.ErrorBottomSheetButtonClicked,
                EmailVerificationEvent.ErrorBottomSheetCloseButtonClicked -> stateStream.applyState {
                    // Both sheet buttons only ask for dismissal; the sheet's view model and the
                    // loading flag stay as they are.
                    it.copy(dismissBottomSheet = SingleEvent(Unit))
                }

            }
        }.launchIn(coroutineScope)
    }

    /**
     * Used for GenericError and for a success with an empty token or user id; it clears loading so
     * the user can try again.
     */
    private fun showGenericErrorSheet() {
        stateStream.applyState {
            it.copy(
                isLoading = false,
                modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context),
                showBottomSheet = SingleEvent(Unit)
            )
        }
    }

    /**
     * Only the first item of the primary clip is read, and the result is null when there is no
     * plain text or no clip.
     */
    private fun getClipboardText(): String? {
        if (!hasClipboardText()) return null
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return clipboard.primaryClip?.getItemAt(0)?.let { it.text.toString() }
    }

    /**
     * This is true only when a primary clip exists and its description declares plain text; a null
     * description counts as false.
     */
    private fun hasClipboardText(): Boolean {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return (clipboard.hasPrimaryClip() && clipboard.primaryClipDescription?.hasMimeType(
            MIMETYPE_TEXT_PLAIN
        ) == true)
    }

    val backstackCallback = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            // Returning true tells the screen stack that this screen handled the back press
            // itself.
            return true
        }

    }

}
