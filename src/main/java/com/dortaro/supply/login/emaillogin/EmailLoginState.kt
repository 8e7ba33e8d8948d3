/*
 * Holds the email login screen's UI state: a loading flag, the email text in a Compose
 * MutableState, a validity flag, and the bottom-sheet fields required by
 * ModalBottomSheetViewModelState.
 */
package com.dortaro.supply.login.emaillogin

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent

/**
 * copy() is shallow, so copies share one email MutableState, and text typed through any copy shows
 * in all of them.
 */
data class EmailLoginState(
    val isLoading: Boolean = false,
    val email: MutableState<String> = mutableStateOf(""),
    val isEmailValid: Boolean = true,
    override val modalBottomSheetViewModel: ModalBottomSheetViewModel<Unit>? = null,
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null,
): ModalBottomSheetViewModelState
