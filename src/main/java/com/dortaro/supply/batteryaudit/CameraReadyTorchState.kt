/*
 * State reducer that copies the state with enableTorch set to the given flag, changing nothing
 * else.
 */
package com.dortaro.supply.batteryaudit

internal class CameraReadyTorchState(
    private val enable: Boolean
) : (BatteryAuditState) -> BatteryAuditState {
    override operator fun invoke(state: BatteryAuditState): BatteryAuditState {
        return state.copy(
            enableTorch = enable
        )
    }
}
