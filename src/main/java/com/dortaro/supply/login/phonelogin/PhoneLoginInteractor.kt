/*
 * Runs the phone-number login screen: on activation it logs an impression, fills in a default
 * country when none is set, then handles each UI event from the event stream by updating the
 * shared screen state or routing. Continue or IME-next checks the number against the selected
 * region and, if it passes, requests a confirmation code on a background coroutine, then attaches
 * the verification screen or shows an error bottom sheet. Screen state lives in the state stream,
 * and one-shot UI actions (keyboard, sheet show and dismiss) travel as SingleEvent fields in it.
 */
package com.dortaro.supply.login.phonelogin

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.foundation.amplitude.setup.PhoneLoginEventsManager
import com.dortaro.supply.foundation.amplitude.setup.VerificationLoginEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.api.responseErrorTitle
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.dortaro.suppply.ui.utils.getE164Number
import com.dortaro.suppply.ui.widget.phonenumberinput.CountryInfo
import com.dortaro.suppply.ui.widget.phonenumberinput.bottomsheet.PhoneNumberCountrySelectionBottomSheetViewModel
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PhoneLoginInteractor(
    presenter: ComposePresenter,
    private val networkManager: SupplyNetworkManager,
    private val phoneLoginEventsManager: PhoneLoginEventsManager,
    private val verificationLoginEventsManager: VerificationLoginEventsManager,
    private val context: Context,
    private val stateStream: StateStream<PhoneLoginViewModelState>,
    private val eventStream: EventStream<PhoneLoginEvent>
) : LimeInteractor<ComposePresenter, PhoneLoginRouter>(
    presenter
) {
    /**
     * Used only by sendLoginCode to decide whether the entered digits are a possible number for
     * the selected region before any request is made.
     */
    private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)

        phoneLoginEventsManager.logPhoneLoginImpression()
        // Runs before event observation starts, so events handled afterwards see a selected
        // country when the locale provides one.
        initDefaultCountry()
        eventStream.observe()
            .onEach {
                when (it) {
                    is PhoneLoginEvent.CountrySelected -> {
                        // The typed number belongs to the previous region, so it is cleared in
                        // place on the current holder; the copy keeps that same holder, then shows
                        // the keyboard and closes the picker sheet.
                        stateStream.applyState { currentState ->
                            currentState.apply {
                                phoneNumber.value = ""
                            }.copy(
                                selectedCountry = it.country,
                                showKeyboard = SingleEvent(Unit),
                                dismissBottomSheet = SingleEvent(Unit)
                            )
                        }
                    }
                    PhoneLoginEvent.CountryFlagClicked -> {
                        // The keyboard is hidden first so it does not cover the country selection
                        // sheet being opened.
                        stateStream.applyState { currentState ->
                            currentState.copy(
                                hideKeyboard = SingleEvent(Unit),
                                showBottomSheet = SingleEvent(Unit),
                                modalBottomSheetViewModel = PhoneNumberCountrySelectionBottomSheetViewModel
                            )
                        }
                    }
                    PhoneLoginEvent.BackButtonClicked -> {
                        router.goBack()
                    }
                    is PhoneLoginEvent.PhoneNumberChanged -> {
                    }
                    // Both the keyboard action and the button go through the same tap logging and
                    // validation path.
                    PhoneLoginEvent.ImeNextClicked,
                    PhoneLoginEvent.ContinueButtonClicked -> {
                        phoneLoginEventsManager.logPhoneLoginNextButtonTap()
                        sendLoginCode()
                    }
                    is PhoneLoginEvent.ErrorBottomSheetButtonClicked,
                    is PhoneLoginEvent.ErrorBottomSheetCloseButtonClicked -> {
                        // Both error sheet buttons only dismiss the sheet; nothing is retried, so
                        // the user must press continue again.
                        stateStream.applyState { currentState ->
                            currentState.copy(dismissBottomSheet = SingleEvent(Unit))
                        }
                    }
                }
            }
            .launchIn(coroutineScope)
    }

    private fun initDefaultCountry() {
        // Only fills an empty selection, so a country already chosen or restored into the state
        // survives reactivation.
        stateStream.withState { state ->
            if (state.selectedCountry == null) {
                stateStream.setState(
                    state.copy(
                        selectedCountry = CountryInfo.getUserConfiguredLocale(context)
                    )
                )
            }
        }
    }

    /**
     * Paired with the impression logged in didBecomeActive.
     */
    override fun willResignActive() {
        super.willResignActive()

        phoneLoginEventsManager.logPhoneLoginDismiss()
    }

    /**
     * For example, if isPossibleNumber returns false, no request is sent and the state gets
     * isPhoneNumberValid false and isLoading false; if it returns true, the request is launched
     * and both flags become true.
     */
    private fun sendLoginCode() {
        stateStream.withState { state ->
            val isValidPhone =
                phoneNumberUtil.isPossibleNumber(state.phoneNumber.value, state.selectedCountry?.regionCode)
            if (isValidPhone) {
                requestVerificationCode(state.phoneNumber.value, state.selectedCountry?.countryCode)
            }
            // isLoading mirrors validity, so the progress state turns on only when a request was
            // actually started.
            stateStream.setState(state.copy(isPhoneNumberValid = isValidPhone, isLoading = isValidPhone))
        }
    }

    private fun requestVerificationCode(phoneNumber: String, countryCode: String?) {
        // Formatting and crash logging run on the IO dispatcher, away from the caller's thread.
        coroutineScope.launch(Dispatchers.IO) {
            // Falls back to the raw input when it cannot be formatted as E.164
            val phoneNumberVal = try {
                // A null country code is passed as an empty string; if formatting throws, the
                // unformatted input is sent instead.
                getE164Number(phoneNumber, countryCode.orEmpty())
            } catch (exception: NumberParseException) {
                // The raw input is attached to the crash report before the exception is recorded.
                FirebaseCrashlytics.getInstance().log("Crash phone number: $phoneNumber")
                FirebaseCrashlytics.getInstance().recordException(exception)
                phoneNumber
            }
            // The network call runs in its own coroutine on the interactor scope, so the IO
            // coroutine finishes once the number is prepared.
            coroutineScope.launch {
                // Each of the three outcomes clears isLoading; a new outcome type must
                // do the same or the progress state stays on.
                when (val response = networkManager.launchRequestForResult { networkManager.service.sendPhoneConfirmationCode(phoneNumberVal) }) {
                    is DataState.Success -> {
                        verificationLoginEventsManager.logVerificationLoginSendCodeSuccess()
                        stateStream.applyState {
                            it.copy(isLoading = false)
                        }
                        // Router attachment is switched to the main dispatcher; the formatted
                        // number is passed on so the next screen shows what was actually sent.
                        withContext(Dispatchers.Main) {
                            router.attachPhoneVerificationRouter(phoneNumberVal)
                        }
                    }
                    is DataState.GenericError -> {
                        // Unlike the HTTP error branch, no failure analytics event is logged here.
                        stateStream.applyState { currentState ->
                            currentState.copy(
                                isLoading = false,
                                showBottomSheet = SingleEvent(Unit), modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context)
                            )
                        }
                    }
                    is DataState.HttpError -> {
                        // The analytics event uses the title and message from the error body,
                        // while the sheet below uses the response's own errorTitle and
                        // errorDetail.
                        verificationLoginEventsManager.logVerificationLoginSendCodeFailure(
                            title = response.responseError.responseErrorTitle(),
                            message = response.responseError.errorMessage
                        )
                        stateStream.applyState { currentState ->
                            currentState.copy(
                                isLoading = false,
                                showBottomSheet = SingleEvent(Unit),
                                modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context, response.errorTitle, response.errorDetail)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returning true marks the back press as handled by this screen, which routes back the same
     * way as the back button event.
     */
    val backstackCallback: ScreenStack.ChildListener = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }
}
