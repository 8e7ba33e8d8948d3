/*
 * Drives the edit-phone screen by turning UI events from the event stream into updates on the
 * shared state stream. On activation it parses the number it was given to preselect the country
 * and prefill the national digits. Saving checks that the number is possible for the chosen
 * region, converts it to E.164 and asks the server whether it is available. If it is, a
 * verification message is sent and the router attaches the verification step. A failure at either
 * request shows a network error bottom sheet and turns loading off.
 */
package com.dortaro.supply.mainmenu.account.editphone

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.EmptyResponse
import com.dortaro.supply.foundation.amplitude.setup.EditUserProfileEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.mainmenu.R
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeUseCase
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.dortaro.suppply.ui.utils.getE164Number
import com.dortaro.suppply.ui.widget.phonenumberinput.CountryInfo
import com.dortaro.suppply.ui.widget.phonenumberinput.bottomsheet.PhoneNumberCountrySelectionBottomSheetViewModel
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EditPhoneInteractor(
    presenter: ComposePresenter,
    private val context: Context,
    private val eventStream: EventStream<EditPhoneEvent>,
    private val stateStream: StateStream<EditPhoneViewModelState>,
    private val networkManager: SupplyNetworkManager,
    private val eventsManager: EditUserProfileEventsManager,
    @Named("EditPhonePhone") private val e164Number: String,
    @Named("EditAccountVerifyFlow") private val verifyFlow: Boolean
) : LimeInteractor<ComposePresenter, EditPhoneRouter>(presenter) {

    private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    /**
     * Returning true reports the press as handled after the router goes back; BackClicked events
     * call this same listener, so the system back press and the on-screen button behave alike.
     */
    val backstackCallback: ScreenStack.ChildListener = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)

        try {
            // Parsing with a null default region accepts only numbers in international form, so a
            // stored value such as "15551234" becomes "+15551234" first.
            val number = if (e164Number.startsWith("+")) e164Number else "+$e164Number"
            val phoneNumber = phoneNumberUtil.parse(number, null)
            val regionCode = phoneNumberUtil.getRegionCodeForNumber(phoneNumber)

            // When no CountryInfo exists for the parsed region, the state is left untouched and
            // the field and country keep their defaults.
            val countryInfo = CountryInfo.fromRegionCode(context, regionCode)
            countryInfo?.let { selectedCountry ->
                stateStream.applyState {
                    // The input field holds only the national part; the country comes from the selection
                    it.phoneNumber.value = phoneNumber.clearCountryCode().nationalNumber.toString()

                    it.copy(
                        selectedCountry = selectedCountry,
                        errorText = if (verifyFlow) context.getString(R.string.verify_an_email_to) else null,
                    )
                }
            }

            // The impression is logged only when parsing succeeded, because a parse failure jumps
            // straight to the catch block.
            if (verifyFlow) eventsManager.logVerifyPhoneImpression()

        } catch (error: NumberParseException) {
            // The parse failure is recorded but not rethrown, so the event subscription below
            // still starts and the screen stays usable.
            FirebaseCrashlytics.getInstance().log("Crash phone number: $e164Number")
            FirebaseCrashlytics.getInstance().recordException(error)
        }

        eventStream.observe()
            .onEach { event ->
                when (event) {
                    EditPhoneEvent.BackClicked -> backstackCallback.onBackPressed()
                    // The keyboard's next action and the Save button share one validation and
                    // submit path.
                    EditPhoneEvent.ImeNextClicked, EditPhoneEvent.SaveClicked -> tryUpdatePhone()
                    is EditPhoneEvent.ErrorBottomSheetButtonClicked, is EditPhoneEvent.ErrorBottomSheetCloseButtonClicked -> {
                        stateStream.applyState {
                            it.copy(dismissBottomSheet = SingleEvent(Unit))
                        }
                    }
                    EditPhoneEvent.CountryFlagClicked -> {
                        stateStream.applyState {
                            it.copy(
                                modalBottomSheetViewModel = PhoneNumberCountrySelectionBottomSheetViewModel,
                                showBottomSheet = SingleEvent(Unit),
                                hideKeyboard = SingleEvent(Unit)
                            )
                        }
                    }
                    is EditPhoneEvent.CountrySelected -> {
                        stateStream.applyState {
                            // The digits are cleared on a country change so that a national number
                            // typed for the previous country is not kept under the new one.
                            it.phoneNumber.value = ""
                            it.copy(selectedCountry = event.country)
                        }
                    }
                    is EditPhoneEvent.PhoneNumberChanged -> {}
                }
            }
            .launchIn(coroutineScope)
    }

    private fun tryUpdatePhone() {
        stateStream.withState {
            // isPossibleNumber is a length check against the selected region rather than a full
            // validity check.
            val validNumber = phoneNumberUtil.isPossibleNumber(it.phoneNumber.value, it.selectedCountry.regionCode)
            if (validNumber) {
                val formattedPhoneNumber = try {
                    getE164Number(number = it.phoneNumber.value, countryCode = it.selectedCountry.countryCode ?: "")
                } catch (error: NumberParseException) {
                    FirebaseCrashlytics.getInstance().log("Crash phone number: $e164Number")
                    FirebaseCrashlytics.getInstance().recordException(error)

                    // If the E.164 conversion fails, the raw field text is sent to the server
                    // unchanged.
                    it.phoneNumber.value
                }

                // checkAvailability only launches a coroutine, so this returns before the request
                // finishes.
                checkAvailability(formattedPhoneNumber)
            }

            // This write is built from the snapshot read on entry, with loading and validity both
            // taken from the check, so an invalid number marks the field invalid and never shows
            // loading.
            stateStream.setState(
                it.copy(isLoading = validNumber, isPhoneNumberValid = validNumber)
            )
        }
    }

    /**
     * Loading is switched on before the request starts. The Success branch leaves it on because
     * sendVerificationPhone clears it once the second request ends.
     */
    private fun checkAvailability(phoneNumber: String) = stateStream.withState {
        stateStream.applyState {
            it.copy(isLoading = true)
        }
        coroutineScope.launch {

            // launchRequestForResult turns the service call into a DataState, and the branches
            // below map each result onto screen state.
            when (val result = networkManager.launchRequestForResult<EmptyResponse> {
                networkManager.service.checkPhoneNumberAvailability(phoneNumber)
            }) {
                is DataState.Success -> {
                    sendVerificationPhone(phoneNumber)
                }
                is DataState.GenericError -> stateStream.applyState {
                    // A generic error shows the default network sheet, while the HTTP error branch
                    // below passes the server's title and detail into the same sheet.
                    it.copy(
                        isLoading = false,
                        modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context),
                        showBottomSheet = SingleEvent(Unit)
                    )
                }
                is DataState.HttpError -> stateStream.applyState { state ->
                    state.copy(
                        isLoading = false, modalBottomSheetViewModel =
                        genericNetworkErrorBottomViewModel(
                            context,
                            title = result.errorTitle,
                            detail = result.errorDetail
                        ),
                        showBottomSheet = SingleEvent(Unit)
                    )
                }
            }
        }
    }


    /**
     * This second request runs only after the availability check succeeded, and it receives the
     * same formatted number.
     */
    private fun sendVerificationPhone(phoneNumber: String) {
        coroutineScope.launch {
            when (val result = networkManager.launchRequestForResult<EmptyResponse> {
                networkManager.service.sendVerificationMessage(phoneNumber)
            }) {
                is DataState.Success -> stateStream.applyState {
                    it.copy(isLoading = false)
                }.also {
                    // Through also, the verification step is attached only after loading has been
                    // cleared. The PhoneUpdate use case carries the number that was just sent, and
                    // verifyFlow is passed on unchanged.
                    router.attachVerification(
                        useCase = VerificationCodeUseCase.PhoneUpdate(phoneNumber),
                        verifyFlow = verifyFlow
                    )
                }
                is DataState.GenericError -> stateStream.applyState {
                    it.copy(
                        isLoading = false,
                        modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context),
                        showBottomSheet = SingleEvent(Unit)
                    )
                }

                is DataState.HttpError -> stateStream.applyState {
                    // The server's error title and detail fill the sheet here, just as in the
                    // availability check's HTTP error branch.
                    it.copy(
                        isLoading = false, modalBottomSheetViewModel =
                        genericNetworkErrorBottomViewModel(
                            context,
                            title = result.errorTitle,
                            detail = result.errorDetail
                        ),
                        showBottomSheet = SingleEvent(Unit)
                    )
                }
            }
        }
    }
}
