/*
 * Holds the email verification screen's UI state: loading, paste availability, entered code, and
 * whether a code was pasted, along with bottom-sheet fields required by
 * ModalBottomSheetViewModelState.
 */
package com.dortaro.supply.login.emaillogin.emailsent.verification

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent

data class EmailVerificationState(
    val isLoading: Boolean = false,
    val isPasteAvailable: Boolean = false,
    val verificationText: MutableState<String> = mutableStateOf(""),
    val codePasted: Boolean = false,

    override val modalBottomSheetViewModel: ModalBottomSheetViewModel<Unit>? = null,
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null,
) : ModalBottomSheetViewModelState
