/*
 * Holds the UI state for the edit-phone screen. phoneNumber is a Compose MutableState, so text
 * edits update in place, while other fields change through copy(). Keyboard and bottom-sheet
 * actions are SingleEvent values, and null means nothing pending.
 */
package com.dortaro.supply.mainmenu.account.editphone

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.widget.phonenumberinput.CountryInfo

/**
 * By default nothing is loading, the phone number is an empty string that counts as valid, and no
 * error is shown.
 */
data class EditPhoneViewModelState(
  val isLoading: Boolean = false,
  val phoneNumber: MutableState<String> = mutableStateOf(""),
  val isPhoneNumberValid: Boolean = true,
  val selectedCountry: CountryInfo = CountryInfo.DEFAULT,
  val errorText: String? = null,
  val hideKeyboard: SingleEvent<Unit>? = null,
  val showKeyboard: SingleEvent<Unit>? = null,
  override val modalBottomSheetViewModel: ModalBottomSheetViewModel<Unit>? = null,
  override val showBottomSheet: SingleEvent<Unit>? = null,
  override val dismissBottomSheet: SingleEvent<Unit>? = null
) : ModalBottomSheetViewModelState
