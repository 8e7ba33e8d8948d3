/*
 * Returns the screen to QR-code view after a photo, ending loading, reloading task cards from the
 * presenter and emitting a one-shot event that clears manual input.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel

internal class SubscribePhotoTakenState(
    private val interactor: BatteryAuditInteractor
) : (BatteryAuditState) -> BatteryAuditState {
    override operator fun invoke(state: BatteryAuditState): BatteryAuditState {
        // Each displayed item is cast to TaskCardModel, so an item of any other type throws
        // ClassCastException.
        return state.copy(
            isLoading = false,
            qrCodeView = true,
            taskCards = interactor.presenter.taskCardViewGroup.displayList()
                .map { it as TaskCardModel },
            clearManualInput = SingleEvent(Unit)
        )
    }
}
