/*
 * Drives the phone-code verification screen: it turns screen events and automatically received
 * codes into login or resend requests, and keeps a resend countdown in step with the view state.
 * The interactor holds one CountDownTimer and one end-time stamp; the stamp is set on activation
 * and again after each successful resend, and a timer runs only while that stamp lies in the
 * future. Login and resend both set isLoading, make the request through networkManager, clear
 * isLoading, then branch on Success, GenericError or HttpError. A successful login that carries a
 * token and user id stores the token, user id and agent type, then notifies the login listener on
 * the main dispatcher.
 */
package com.dortaro.supply.login.phonelogin.verification

import android.content.Context
import android.os.CountDownTimer
import android.widget.Toast
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.user.LoginResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.supply.foundation.amplitude.setup.VerificationLoginEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.api.responseErrorTitle
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.login.LoginListener
import com.dortaro.supply.login.R
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.utils.TimeUtil
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PhoneVerificationInteractor(
    presenter: ComposePresenter,
    private val context: Context,
    private val codeListener: PhoneVerificationCodeListenerImpl,
    private val networkManager: SupplyNetworkManager,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val phoneVerificationListener: LoginListener,
    private val verificationLoginEventsManager: VerificationLoginEventsManager,
    private val stateStream: StateStream<PhoneVerificationViewModelState>,
    private val eventStream: EventStream<PhoneVerificationEvent>,
    @Named(KEY_PHONE_NUMBER) private val phoneNumber: String,
) : LimeInteractor<ComposePresenter, PhoneVerificationRouter>(presenter) {

    companion object {
        const val KEY_PHONE_NUMBER: String = "PhoneVerificationInteractorKeyPhoneNumber"
        /**
         * Length of the resend lockout; 60 puts the end time 60,000 ms after the moment it is set.
         */
        const val COUNT_DOWN_TIMER_SECONDS: Int = 60
    }

    /**
     * At most one timer is kept: a new one cancels the old before starting, and resigning cancels
     * and clears it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Absolute wall-clock end of the lockout; it stays 0 until didBecomeActive sets it, and a past
     * value means no countdown is started.
     */
    private var timerEndTimeMillis: Long = 0

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        verificationLoginEventsManager.logVerificationLoginImpression()
        // Set before anything else so the maybeStartCountDownTime call at the end of this method
        // finds about 60 seconds left.
        setTimerEndTime(COUNT_DOWN_TIMER_SECONDS)
        eventStream.observe().onEach { event ->
            when (event) {
                // Nothing to do here; the typed code is read from state only when login is
                // attempted.
                PhoneVerificationEvent.TextChanged -> {}
                PhoneVerificationEvent.ImeGo, PhoneVerificationEvent.ContinueButtonClicked -> {
                    verificationLoginEventsManager.logVerificationLoginNextButtonTap()
                    tryLogin()
                }
                PhoneVerificationEvent.BackButtonClicked -> {
                    router.goBack()
                }
                PhoneVerificationEvent.ResendCodeClicked -> {
                    verificationLoginEventsManager.logVerificationLoginResendButtonTap()
                    resendLoginCode()
                    // Runs right after the resend request is launched, before its answer arrives,
                    // and reuses the old end time: a countdown still running is restarted from the
                    // time it has left, an expired one starts nothing. Only the success branch of
                    // resendLoginCode moves the end time and starts a fresh 60-second countdown.
                    maybeStartCountDownTime()
                }
                is PhoneVerificationEvent.ErrorBottomSheetButtonClicked,
                PhoneVerificationEvent.ErrorBottomSheetCloseButtonClicked -> {
                    // Both bottom-sheet buttons lead to the same single-use dismiss event.
                    stateStream.applyState {
                        it.copy(dismissBottomSheet = SingleEvent(Unit))
                    }
                }
            }
        }.launchIn(coroutineScope)

        // Each code the listener delivers is written into the text state and submitted at once,
        // the same path as tapping continue.
        codeListener.codeReceivedFlow.onEach { code ->
            stateStream.withState {
                it.text.value = code
            }
            tryLogin()
        }.launchIn(coroutineScope)

        maybeStartCountDownTime()
    }

    val backstackCallback = object : ScreenStack.ChildListener {
        // Every back press is handled here by routing back, and true is returned in every case.
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }

    override fun willResignActive() {
        // Cancelling stops ticks from writing state once the screen is inactive; clearing the
        // field lets a later activation start a new timer.
        timer?.cancel()
        timer = null
        super.willResignActive()
        verificationLoginEventsManager.logVerificationLoginDismiss()
    }

    private fun setTimerEndTime(timeSecond: Int) {
        // For 60 this gives now + 60,000 ms; the product is computed as Int before being added to
        // the Long.
        timerEndTimeMillis = System.currentTimeMillis() + timeSecond * 1000
    }

    private fun maybeStartCountDownTime() {
        val endTimeInMillis = timerEndTimeMillis
        val millisUntilFinished = endTimeInMillis - System.currentTimeMillis()

        // With no time left, for example when a resend is tapped after the lockout has passed, no
        // timer is created and the state is left unchanged.
        if (millisUntilFinished > 0) {
            timer?.cancel()
            timer = object : CountDownTimer(millisUntilFinished, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Remaining time is split into minutes and seconds; 75 seconds left gives
                    // minutes 1 and seconds 15 for the formatted text.
                    val seconds = TimeUtil.millisToSeconds(millisUntilFinished) % 60
                    val minutes = TimeUtil.millisToSeconds(millisUntilFinished) / 60
                    stateStream.applyState {
                        it.copy(
                            showResendText = false,
                            showResendCountdownTimer = true,
                            resendCountDownTimerText = context.getString(R.string.resend_code_time, minutes, seconds),
                        )
                    }
                }

                // When the countdown ends, the resend option is shown again in place of the timer.
                override fun onFinish() {
                    stateStream.applyState {
                        it.copy(showResendText = true, showResendCountdownTimer = false)
                    }
                }
            }.start()
        }
    }

    private fun resendLoginCode() {
        stateStream.applyState { it.copy(isLoading = true) }
        coroutineScope.launch {
            val result = networkManager.launchRequestForResult {
                networkManager.service.sendPhoneConfirmationCode(phoneNumber)
            }
            // Cleared before branching so every outcome ends not loading; the error handlers clear
            // it a second time.
            stateStream.applyState { it.copy(isLoading = false) }
            when (result) {
                is DataState.Success -> {
                    verificationLoginEventsManager.logVerificationLoginSendCodeSuccess()
                    setTimerEndTime(COUNT_DOWN_TIMER_SECONDS)
                    maybeStartCountDownTime()
                }
                is DataState.GenericError -> {
                    handleGenericError()
                }
                is DataState.HttpError -> {
                    verificationLoginEventsManager.logVerificationLoginSendCodeFailure(
                        result.responseError.responseErrorTitle(),
                        result.responseError.errorMessage
                    )
                    handleHttpError(result.responseError)
                }
            }
        }
    }

    private fun tryLogin() {
        stateStream.applyState { it.copy(isLoading = true) }
        // The current entered code is read from state and sent together with phoneNumber.
        stateStream.withState {
            coroutineScope.launch {
                val result = networkManager.launchRequestForResult {
                    networkManager.service.phoneLogin(phoneNumber, it.text.value)
                }
                stateStream.applyState { state ->
                    state.copy(isLoading = false)
                }
                when (result) {
                    is DataState.Success -> {
                        verificationLoginEventsManager.logVerificationLoginLoginSuccess()
                        // The success value is cast to LoginResponse; the later checks depend on
                        // that type.
                        val auth = (result.value as LoginResponse)
                        val token = auth.token
                        // A missing token, user or user id ends the attempt silently: loading is
                        // already off, nothing is saved and the listener is not called.
                        if (token.isNullOrEmpty()) return@launch
                        val user = auth.user
                        if (user == null) return@launch
                        val userId = user.id
                        if (userId.isNullOrEmpty()) return@launch
                        // Uses the name of the first agent type, or UNKNOWN's type when the
                        // attribute chain or the list is missing or empty.
                        val agentType = auth.user?.attributes?.agentType?.firstOrNull()?.name
                            ?: AgentType.UNKNOWN.type
                        supplyOneDataStoreController.saveAuthToken(token)
                        supplyOneDataStoreController.saveUserId(userId)
                        supplyOneDataStoreController.saveAgentType(agentType)
                        // The listener is invoked on the main dispatcher, after all three values
                        // have been passed to the data store.
                        withContext(Dispatchers.Main) {
                            phoneVerificationListener.didFinishLogin()
                        }
                    }
                    is DataState.GenericError -> {
                        handleGenericError()
                    }
                    is DataState.HttpError -> {
                        verificationLoginEventsManager.logVerificationLoginLoginFailure(
                            result.responseError.responseErrorTitle(),
                            result.responseError.errorMessage
                        )
                        handleHttpError(result.responseError)
                    }
                }
            }
        }
    }

    private fun handleHttpError(responseError: ResponseError) {
        // Shows the error body text, or an empty toast when the body is null.
        Toast.makeText(context, responseError.body() ?: "", Toast.LENGTH_LONG).show()
        stateStream.applyState { state -> state.copy(isLoading = false) }
    }

    private fun handleGenericError() {
        // Shows a fixed message, since a generic error carries no text from the server here.
        Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
        stateStream.applyState { it.copy(isLoading = false) }
    }
}
