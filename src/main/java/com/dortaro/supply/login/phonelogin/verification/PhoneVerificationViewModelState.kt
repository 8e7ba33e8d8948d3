/*
 * Describes the phone verification screen state that the scope's state stream carries, with
 * defaults for a fresh screen, and supplies the three bottom-sheet members that
 * ModalBottomSheetViewModelState requires.
 */
package com.dortaro.supply.login.phonelogin.verification

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.model.StringWrapper

/**
 * text is a Compose MutableState, so the entered code can change in place without copying the
 * whole state; each nullable SingleEvent and bottom-sheet field defaults to null.
 */
data class PhoneVerificationViewModelState(
    val isLoading: Boolean = false,
    val isCodeValid: Boolean = true,
    val text: MutableState<String> = mutableStateOf(""),
    val showResendText: Boolean = false,
    val showResendCountdownTimer: Boolean = false,
    val resendCountDownTimerText: String = "",
    val showToast: SingleEvent<StringWrapper>? = null,
    val hideKeyboard: SingleEvent<Unit>? = null,
    val showKeyboard: SingleEvent<Unit>? = null,
    override val modalBottomSheetViewModel: ModalBottomSheetViewModel<Unit>? = null,
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null,
) : ModalBottomSheetViewModelState
