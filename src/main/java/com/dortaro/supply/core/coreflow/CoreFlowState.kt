/*
 * Describes, as one immutable value, what a scanner screen shows: loading, the QR code or manual
 * view, task cards, titles, the torch, capacity counts, a bottom sheet and error details. The
 * defaults give an idle, empty state with the QR code view on. The SingleEvent fields carry
 * one-shot actions such as showing or dismissing the sheet, a toast or navigation, and null means
 * no action is pending.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.OneScannerModel

/**
 * Changes are made with copy(), which keeps every field not named. reachedDeployCapacity is stored
 * apart from scannedDropoffVehicleCount and hotspotCapacity and is not derived from them here, so
 * whoever builds the state must keep the three consistent.
 */
data class CoreFlowState(
    val isLoading: Boolean = false,
    val qrCodeView: Boolean = true,
    val taskCards: List<OneScannerModel> = listOf(),
    val scannerTitle: String = "",
    val scannerDescription: String = "",
    val manualScreenTitle: String = "",
    val manualScreenDescription: String = "",
    val enableTorch: Boolean = false,

    val version: String = "",
    val requestId: String = "",

    val reachedDeployCapacity: Boolean = false,
    val scannedDropoffVehicleCount: Int = 0,
    val hotspotCapacity: Int = 0,

    // Modal Bottom Sheet
    val bottomSheetViewModel: ModalBottomSheetViewModel<Unit>? = null,
    val showBottomSheet: SingleEvent<Unit>? = null,
    val dismissBottomSheet: SingleEvent<Unit>? = null,
    val clearManualInput: SingleEvent<Unit>? = null,

    // Error sheets: the error shown, and the penalty task held until the sheet is answered
    val responseError: ResponseError? = null,
    val penaltyTaskOneScanner: DropoffCardModel.Task? = null,
    val shouldShowToast: SingleEvent<Unit>? = null,
    val navigateEvent: SingleEvent<Unit>? = null,
)
