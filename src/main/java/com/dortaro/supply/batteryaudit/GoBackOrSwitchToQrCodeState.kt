package com.dortaro.supply.batteryaudit

/**
 * Sets only qrCodeView; all other state fields carry over unchanged.
 */
internal class GoBackOrSwitchToQrCodeState :
    (BatteryAuditState) -> BatteryAuditState {
    override operator fun invoke(state: BatteryAuditState): BatteryAuditState {
        return state.copy(
            qrCodeView = true
        )
    }
}
