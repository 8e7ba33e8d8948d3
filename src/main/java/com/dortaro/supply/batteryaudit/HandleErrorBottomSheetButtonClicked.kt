/*
 * State reducer for the error sheet's button: clears the sheet's view model and emits a one-shot
 * dismiss event.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.suppply.ui.SingleEvent

internal object HandleErrorBottomSheetButtonClicked : (BatteryAuditState) -> BatteryAuditState {
    override fun invoke(state: BatteryAuditState): BatteryAuditState {
        return state.copy(
            bottomSheetViewModel = null,
            dismissBottomSheet = SingleEvent(Unit)
        )
    }
}
