/*
 * State reducer for closing the generic bottom sheet: drops its view model and emits a one-shot
 * dismiss event.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.suppply.ui.SingleEvent

internal object GenericBottomSheetCloseButtonClicked : (BatteryAuditState) -> BatteryAuditState {
    override fun invoke(state: BatteryAuditState): BatteryAuditState {
        return state.copy(
            bottomSheetViewModel = null,
            dismissBottomSheet = SingleEvent(Unit)
        )
    }
}
