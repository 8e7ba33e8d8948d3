/*
 * Holds the repair report screen's UI state as an immutable data class, and also supplies the
 * bottom sheet fields that ModalBottomSheetViewModelState requires.
 */
package com.dortaro.supply.onsite_repair.report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent

data class RepairReportState(
    val isLoading: Boolean = false,
    val formModel: FormModel?      = null,
    val enableSubmit: Boolean      = true,
    val editText: MutableState<String>    = mutableStateOf(""), // Use MutableState for dynamically updating content
    override val modalBottomSheetViewModel: ModalBottomSheetViewModel<*>? = null,
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null,
) : ModalBottomSheetViewModelState
