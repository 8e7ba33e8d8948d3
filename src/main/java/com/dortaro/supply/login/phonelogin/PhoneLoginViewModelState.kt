/*
 * Holds the phone-login screen state together with the modal bottom-sheet fields required by
 * ModalBottomSheetViewModelState. Because phoneNumber is a Compose MutableState, copy() shares the
 * same object, so a change to it shows up in every copy.
 */
package com.dortaro.supply.login.phonelogin

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.widget.phonenumberinput.CountryInfo

/**
 * isPhoneNumberValid defaults to true. The SingleEvent fields and selectedCountry default to null.
 */
data class PhoneLoginViewModelState(
    val isLoading: Boolean = false,
    val phoneNumber: MutableState<String> = mutableStateOf(""),
    val isPhoneNumberValid: Boolean = true,
    val selectedCountry: CountryInfo? = null,
    val hideKeyboard: SingleEvent<Unit>? = null,
    val showKeyboard: SingleEvent<Unit>? = null,
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null,
    override val modalBottomSheetViewModel: ModalBottomSheetViewModel<Unit>? = null,
) : ModalBottomSheetViewModelState
