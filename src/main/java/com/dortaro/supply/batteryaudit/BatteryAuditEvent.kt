/*
 * Defines every screen, camera and bottom-sheet event of a battery audit as one sealed hierarchy,
 * so a `when` over them can be exhaustive; events without data are singletons, and those with data
 * are data classes compared by value.
 */
package com.dortaro.supply.batteryaudit

import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import java.io.File

sealed class BatteryAuditEvent {

    object GoBackClicked : BatteryAuditEvent()
    object CameraReady : BatteryAuditEvent()
    object ManualInputButtonClicked : BatteryAuditEvent()
    data class KeyboardImeNext(val code: String) : BatteryAuditEvent()
    object FlashButtonClicked : BatteryAuditEvent()
    data class QrCodeRead(val code: String) : BatteryAuditEvent()
    data class SingleCardButtonClicked(val item: TaskCardModel, val buttonAction: ButtonAction) :
        BatteryAuditEvent()

    /**
     * The File in the pair is nullable, so handlers must accept this event without a file.
     */
    data class QrCodeScreenshotTaken(val value: Pair<String, File?>) : BatteryAuditEvent()
    /**
     * Both action and id may be null.
     */
    data class GenericBottomSheetButtonClicked(val action: String?) : BatteryAuditEvent()
    data class GenericBottomSheetCloseButtonClicked(val id: String?) : BatteryAuditEvent()

    data class GenericBottomSheetStateChanged(val modalBottomSheetValue: ModalBottomSheetValue) :
        BatteryAuditEvent()
}
