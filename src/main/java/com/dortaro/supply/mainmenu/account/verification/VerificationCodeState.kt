/*
 * Holds everything a verification code screen displays as one immutable value: texts, loading and
 * validity flags, resend countdown fields, an optional error bottom sheet model and nullable
 * SingleEvent wrappers. Every field has a default, so VerificationCodeState() starts empty and not
 * loading, with isCodeValid true.
 */
package com.dortaro.supply.mainmenu.account.verification

import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.model.StringWrapper

data class VerificationCodeState(
    val title: String = "",
    val description: String = "",
    val isLoading: Boolean = false,
    val isCodeValid: Boolean = true,
    val text: String = "",
    val showResendText: Boolean = false,
    val showResendCountdownTimer: Boolean = false,
    val resendCountDownTimerText: String = "",
    val errorBottomSheetViewModel: GenericBottomSheetViewModel<Unit>? = null,
    val showBottomSheet: SingleEvent<Unit>? = null,
    val dismissBottomSheet: SingleEvent<Unit>? = null,
    val showToast: SingleEvent<StringWrapper>? = null,
    val hideKeyboard: SingleEvent<Unit>? = null,
    val showKeyboard: SingleEvent<Unit>? = null
)
