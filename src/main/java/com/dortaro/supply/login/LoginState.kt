/*
 * Login screen UI state: a loading flag plus the nullable bottom-sheet model and one-shot
 * show/dismiss events that ModalBottomSheetViewModelState requires, all defaulting to idle/absent.
 */
package com.dortaro.supply.login

import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel

data class LoginState(
    val isLoading: Boolean = false,

    override val modalBottomSheetViewModel: GenericBottomSheetViewModel<Unit>? = null,
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null
) : ModalBottomSheetViewModelState
