/*
 * Runs a verification-code screen that confirms either an email change or a phone change,
 * depending on the use case it is given. On activation it sets the title and description, and for
 * phone changes it starts a 60-second resend countdown. It then collects UI events and turns them
 * into state updates, resend requests or submission. Submission reads the typed code from the
 * state stream and sends it through the network manager; success shows a toast and routes back to
 * the menu, while HTTP and generic failures publish an error bottom sheet. The timer fields are
 * shared by the countdown helpers and cleared when the interactor resigns.
 */
package com.dortaro.supply.mainmenu.account.verification

import android.content.Context
import android.os.CountDownTimer
import android.widget.Toast
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.foundation.amplitude.setup.EditUserProfileEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.mainmenu.R
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.utils.TimeUtil
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import com.uber.rib.workflow.core.Step
import io.reactivex.Single
import javax.inject.Named
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The verifyFlow flag is only forwarded to analytics calls; it does not change which requests are
 * made or how results are handled.
 */
class VerificationCodeInteractor(
    presenter: VerificationCodePresenter,
    private val stateStream: StateStream<VerificationCodeState>,
    private val eventStream: EventStream<VerificationCodeEvent>,
    private val useCase: VerificationCodeUseCase,
    private val context: Context,
    private val networkManager: SupplyNetworkManager,
    private val eventsManager: EditUserProfileEventsManager,
    @Named("EditAccountVerifyFlow") private val verifyFlow: Boolean,
) : LimeInteractor<VerificationCodePresenter, VerificationCodeRouter>(presenter),
    VerificationActionableItem {

    /**
     * Kept so willResignActive and a restarted countdown can cancel the running timer; null when
     * no countdown has been created or after resigning.
     */
    private var timer: CountDownTimer? = null
    /**
     * Absolute wall-clock deadline for the countdown; it stays 0 until setTimerEndTime runs, so
     * maybeStartCountDownTime starts nothing before then.
     */
    private var timerEndTimeMillis: Long = 0

    companion object {
        /**
         * Cooldown before the code can be resent; setTimerEndTime turns 60 into 60000 ms after the
         * current time.
         */
        const val COUNT_DOWN_TIMER_SECONDS = 60
        /**
         * Action tag put on every error sheet; the sheet's button events only dismiss the sheet
         * and never read this value.
         */
        const val ERROR_BOTTOM_SHEET_OK_ACTION = "ok"
    }

    /**
     * Sends a back press from the screen stack to router.goBack and returns true to report that
     * the press was handled.
     */
    val backstackCallback = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        // Only the phone case starts a countdown, which matches resendCode doing nothing for any
        // other use case.
        when (useCase) {
            is VerificationCodeUseCase.EmailUpdate -> {
                stateStream.applyState {
                    it.copy(
                        title = context.getString(R.string.edit_email),
                        description = context.getString(R.string.please_enter_verification),
                    )
                }
            }

            is VerificationCodeUseCase.PhoneUpdate -> {
                // The deadline must be set first because maybeStartCountDownTime computes the
                // remaining time from it.
                setTimerEndTime(COUNT_DOWN_TIMER_SECONDS)
                maybeStartCountDownTime()
                stateStream.applyState {
                    it.copy(
                        title = context.getString(R.string.edit_phone),
                        description = context.getString(R.string.please_enter_verification),
                    )
                }
            }
        }

        // Events are collected in the interactor's coroutine scope, so handling lasts only as long
        // as that scope does.
        eventStream.observe()
            .onEach { event ->
                when (event) {
                    is VerificationCodeEvent.TextChanged -> {
                        stateStream.applyState {
                            // The typed code is stored in state; handleContinue and updatePhone
                            // later read it from there rather than from the event.
                            it.copy(text = event.code)
                        }
                    }

                    is VerificationCodeEvent.BackButtonClicked -> router.goBack()

                    is VerificationCodeEvent.ResendCodeClicked -> {
                        resendCode()
                    }

                    is VerificationCodeEvent.ContinueButtonClicked,
                    is VerificationCodeEvent.ImeGo,
                    -> {
                        // The continue button and the keyboard Go action share one submit path.
                        handleContinue()
                    }

                    is VerificationCodeEvent.ErrorBottomSheetButtonClicked,
                    VerificationCodeEvent.ErrorBottomSheetCloseButtonClicked,
                    -> {
                        // The sheet's button and its close button both just emit a dismiss event;
                        // the buttonAction tag is not inspected.
                        stateStream.applyState {
                            it.copy(dismissBottomSheet = SingleEvent(Unit))
                        }
                    }
                }
            }
            .launchIn(coroutineScope)
    }

    override fun willResignActive() {
        super.willResignActive()
        // Cancelling stops further onTick state writes after resign; onFinish is not called on
        // cancel, so the resend flags keep their last values.
        timer?.cancel()
        timer = null
    }

    /**
     * Workflow entry point: takes the email from the use case, or an empty string if the use case
     * is not an email update. It shows the email and token in a toast and starts verification.
     */
    override fun verifyEmail(token: String): Step<Step.NoValue, VerificationActionableItem> {
        val email = (useCase as? VerificationCodeUseCase.EmailUpdate)?.email.orEmpty()
        val msg = "$email: $token"
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        // The request runs in a launched coroutine, so the Step below is returned before the
        // server answers.
        verifyAndUpdateEmail(token, email)
        return Step.from(Single.just(Step.Data.toActionableItem(this)))
    }

    private fun resendCode() {
        // Resending exists only for phone updates; any other use case is ignored.
        when (useCase) {
            is VerificationCodeUseCase.PhoneUpdate -> {
                stateStream.applyState {
                    it.copy(isLoading = true)
                }
                // Loading is turned on before the launch, so the UI shows busy for the whole
                // request; every result branch turns it off again.
                coroutineScope.launch {
                    when (
                        val response = networkManager.launchRequestForResult {
                            // The resend is made by calling the phone availability check for the
                            // same number. Success restarts the cooldown.
                            networkManager.service.checkPhoneNumberAvailability(useCase.phoneNumber)
                        }
                    ) {
                        is DataState.Success -> {
                            eventsManager.logEditUserProfileSavePhoneSuccess(verifyFlow)
                            stateStream.applyState {
                                it.copy(isLoading = false)
                            }
                            // Sets a fresh 60-second deadline; maybeStartCountDownTime cancels any
                            // running timer before it starts the new one.
                            setTimerEndTime(COUNT_DOWN_TIMER_SECONDS)
                            maybeStartCountDownTime()
                        }

                        is DataState.HttpError -> {
                            // Reports the HTTP status, or an empty string when it is absent, and
                            // passes no detail argument.
                            eventsManager.logEditUserProfileSavePhoneFailure(
                                verifyFlow,
                                response.responseError.status().orEmpty(),
                                null,
                            )
                            stateStream.applyState {
                                it.copy(
                                    isLoading = false,
                                    errorBottomSheetViewModel = GenericBottomSheetViewModel(
                                        iconResId = R.drawable.ic_warning_circle_red,
                                        title = response.responseError.title().orEmpty(),
                                        detail = response.responseError.body().orEmpty(),
                                        buttonText = context.getString(R.string.ok),
                                        buttonAction = ERROR_BOTTOM_SHEET_OK_ACTION,
                                    ),
                                    showBottomSheet = SingleEvent(Unit),
                                )
                            }
                        }

                        is DataState.GenericError -> showGenericErrorBottomSheet()
                    }
                }
            }

            else -> {}
        }
    }

    private fun handleContinue() {
        // Loading is set before branching so both paths show busy. Every result path then resets
        // isLoading to false, through handleSuccess or an error sheet.
        stateStream.applyState {
            it.copy(isLoading = true)
        }
        when (useCase) {
            is VerificationCodeUseCase.EmailUpdate -> {
                // Takes a snapshot of the current state so the code last typed through TextChanged
                // is sent.
                stateStream.withState {
                    verifyAndUpdateEmail(it.text, useCase.email)
                }
            }

            is VerificationCodeUseCase.PhoneUpdate -> {
                updatePhone(useCase.phoneNumber)
            }
        }
    }

    private fun updatePhone(phoneNumber: String) {
        // The state snapshot is taken before the coroutine starts, so edits made while the request
        // is in flight are not included.
        stateStream.withState { currentState ->
            coroutineScope.launch {
                // Success goes to handleSuccess, an HTTP error shows the server's title and body,
                // and a generic error shows the fallback sheet. This path logs no analytics.
                when (val result = networkManager.launchRequestForResult { networkManager.service.verifyAndUpdatePhone(currentState.text, phoneNumber) }) {
                    is DataState.Success -> {
                        handleSuccess()
                    }

                    is DataState.HttpError -> {
                        stateStream.applyState {
                            it.copy(
                                isLoading = false,
                                errorBottomSheetViewModel = GenericBottomSheetViewModel(
                                    iconResId = R.drawable.ic_warning_circle_red,
                                    title = result.responseError.title().orEmpty(),
                                    detail = result.responseError.body().orEmpty(),
                                    buttonText = context.getString(R.string.ok),
                                    buttonAction = ERROR_BOTTOM_SHEET_OK_ACTION,
                                ),
                                showBottomSheet = SingleEvent(Unit),
                            )
                        }
                    }

                    is DataState.GenericError -> {
                        showGenericErrorBottomSheet()
                    }
                }
            }
        }
    }

    /**
     * Shared by the continue path and verifyEmail. It logs email analytics for success and HTTP
     * failure only; a generic error shows the fallback sheet without logging.
     */
    private fun verifyAndUpdateEmail(token: String, email: String) {
        coroutineScope.launch {
            when (
                val result = networkManager.launchRequestForResult {
                    networkManager.service.verifyAndUpdateEmail(
                        token,
                        email,
                    )
                }
            ) {
                is DataState.Success -> {
                    eventsManager.logEditUserProfileSaveEmailSuccess(verifyFlow)
                    handleSuccess()
                }

                is DataState.HttpError -> {
                    eventsManager.logEditUserProfileSaveEmailFailure(
                        verifyFlow,
                        result.responseError.status().orEmpty(),
                        null,
                    )
                    stateStream.applyState {
                        it.copy(
                            isLoading = false,
                            errorBottomSheetViewModel = GenericBottomSheetViewModel(
                                iconResId = R.drawable.ic_warning_circle_red,
                                title = result.responseError.title().orEmpty(),
                                detail = result.responseError.body().orEmpty(),
                                buttonText = context.getString(R.string.ok),
                                buttonAction = ERROR_BOTTOM_SHEET_OK_ACTION,
                            ),
                            showBottomSheet = SingleEvent(Unit),
                        )
                    }
                }

                is DataState.GenericError -> showGenericErrorBottomSheet()
            }
        }
    }

    /**
     * Final step for both email and phone success: clear loading, show a toast, then leave the
     * flow by routing back to the menu.
     */
    private fun handleSuccess() {
        stateStream.applyState {
            it.copy(isLoading = false)
        }
        Toast.makeText(context, context.getString(R.string.success), Toast.LENGTH_LONG).show()
        router.goBackToMenu()
    }

    /**
     * Fallback sheet with fixed localized strings, used when the server gave no structured error.
     */
    private fun showGenericErrorBottomSheet() {
        stateStream.applyState {
            it.copy(
                isLoading = false,
                errorBottomSheetViewModel = GenericBottomSheetViewModel(
                    iconResId = R.drawable.ic_warning_circle_red,
                    title = context.getString(R.string.something_went_wrong),
                    detail = context.getString(R.string.please_try_again_later),
                    buttonText = context.getString(R.string.ok),
                    buttonAction = ERROR_BOTTOM_SHEET_OK_ACTION,
                ),
                showBottomSheet = SingleEvent(Unit),
            )
        }
    }

    private fun setTimerEndTime(timeSecond: Int) {
        // For example, called at time T with 60, it stores T + 60000. The multiplication is done
        // in Int before it is widened to Long.
        timerEndTimeMillis = System.currentTimeMillis() + (timeSecond * 1000)
    }

    private fun maybeStartCountDownTime() {
        // If the deadline has already passed, the result is zero or negative, no timer is created,
        // and the resend flags stay as they are.
        val timeUntil = timerEndTimeMillis - System.currentTimeMillis()
        if (timeUntil > 0) {
            // Cancelling the old timer first prevents two timers from writing countdown text at
            // the same time.
            timer?.cancel()
            // The timer ticks every 1000 ms until the remaining time runs out.
            timer = object : CountDownTimer(timeUntil, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Splits the second count from TimeUtil.millisToSeconds into minutes and
                    // leftover seconds; a count of 75 gives 1 minute and 15 seconds for the
                    // formatted text.
                    val seconds = TimeUtil.millisToSeconds(millisUntilFinished) % 60
                    val minutes = TimeUtil.millisToSeconds(millisUntilFinished) / 60

                    // Each tick hides the resend link and shows the countdown text.
                    stateStream.applyState {
                        it.copy(
                            showResendText = false,
                            showResendCountdownTimer = true,
                            resendCountDownTimerText = context.getString(
                                R.string.resend_code_time,
                                minutes,
                                seconds,
                            ),
                        )
                    }
                }

                override fun onFinish() {
                    // When the countdown ends, the resend link is shown again and the countdown
                    // text is hidden.
                    stateStream.applyState {
                        it.copy(
                            showResendText = true,
                            showResendCountdownTimer = false,
                        )
                    }
                }
            }

            timer?.start()
        }
    }
}
