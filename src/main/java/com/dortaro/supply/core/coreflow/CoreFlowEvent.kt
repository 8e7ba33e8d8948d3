/*
 * Defines the closed set of events a core flow screen can emit: camera and QR scanning, manual
 * code entry, taps on task, dropoff and battery cards, and bottom sheet interactions. Because the
 * class is sealed, a `when` over it can be exhaustive, so a new subclass must be handled wherever
 * no else branch exists. Events without data are singleton objects, and events with a payload are
 * data classes compared by value.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetAction
import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.BatteryCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import java.io.File

sealed class CoreFlowEvent {

    object GoBackClicked : CoreFlowEvent()
    object CameraReady : CoreFlowEvent()
    object ManualInputButtonClicked : CoreFlowEvent()
    object FlashButtonClicked : CoreFlowEvent()
    object DeployButtonClicked : CoreFlowEvent()
    /**
     * Both this and the next event carry only a raw code string, so only the event type tells the
     * two input sources apart.
     */
    data class QrCodeRead(val code: String) : CoreFlowEvent()
    data class KeyboardImeNext(val code: String) : CoreFlowEvent()
    data class StackCardClicked(val item: TaskCardModel) : CoreFlowEvent()
    data class StackCardButtonClicked(
        val item: TaskCardModel,
        val buttonAction: ButtonAction
    ) : CoreFlowEvent()

    data class SingleCardClicked(val item: TaskCardModel) : CoreFlowEvent()
    data class SingleCardButtonClicked(
        val item: TaskCardModel,
        val buttonAction: ButtonAction
    ) : CoreFlowEvent()

    /**
     * The pair's two parts are unnamed, so consumers depend on their position.
     */
    data class QrCodeScreenshotTaken(val value: Pair<String, File>): CoreFlowEvent()


    data class BottomSheetItemClicked(val action: ListBottomSheetAction) :
        CoreFlowEvent()

    object BottomSheetCloseButtonClicked : CoreFlowEvent()

    /**
     * A null action is allowed and must be handled by whoever consumes this event.
     */
    data class GenericBottomSheetButtonClicked(
        val action: String?
    ) : CoreFlowEvent()

    data class GenericBottomSheetCloseButtonClicked(
        val id: String?
    ) : CoreFlowEvent()

    /**
     * Carries the sheet's new Compose material state, such as Hidden or Expanded.
     */
    data class GenericBottomSheetStateChanged(
        val modalBottomSheetValue: ModalBottomSheetValue
    ) : CoreFlowEvent()

    /**
     * These fields are named first and second rather than item and action, unlike the other card
     * button events.
     */
    data class DropoffCardButtonClicked(
        val first: DropoffCardModel,
        val second: ButtonAction
    ) : CoreFlowEvent()

    data class DropoffCardClicked(
        val item: DropoffCardModel,
    ) : CoreFlowEvent()


    data class BatteryCardButtonClicked(
        val item: BatteryCardModel,
        val action: BatteryCardModel.Action
    ) : CoreFlowEvent()
}
