/*
 * Holds one immutable snapshot of the battery audit screen: view mode, task cards, texts, torch,
 * identifiers, and optional one-shot bottom-sheet and input-clearing events.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel

/**
 * By default nothing is loading, qrCodeView is true, lists and texts are empty, and every nullable
 * event or sheet model is null until set.
 */
data class BatteryAuditState(
    val isLoading: Boolean = false,
    val qrCodeView: Boolean = true,
    val taskCards: List<TaskCardModel> = emptyList(),
    val scannerTitle: String = "",
    val scannerDescription: String = "",
    val manualScreenTitle: String = "",
    val manualScreenDescription: String = "",
    val enableTorch: Boolean = false,
    val version: String = "",
    val requestId: String = "",
    val bottomSheetViewModel: ModalBottomSheetViewModel<Unit>? = null,
    val showBottomSheet: SingleEvent<Unit>? = null,
    val dismissBottomSheet: SingleEvent<Unit>? = null,
    val clearManualInput: SingleEvent<Unit>? = null,
)
