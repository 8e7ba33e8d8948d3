/*
 * Holds state as an immutable value, and every field defaults to false or null, so
 * DropoffPhotoState() is the blank starting state.
 */
package com.dortaro.supply.core.coreflow.dropoffphoto

import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.SingleEvent

/**
 * As a data class, changes are made with copy(), which keeps the fields it is not given.
 */
data class DropoffPhotoState(
    val isLoading: Boolean = false,
    val enableFlash: Boolean = false,
    val bottomSheetViewModel: ModalBottomSheetViewModel<Unit>? = null,
    val showBottomSheet: SingleEvent<Unit>? = null,
    val dismissBottomSheet: SingleEvent<Unit>? = null,
    val requestId: String? = null
)
