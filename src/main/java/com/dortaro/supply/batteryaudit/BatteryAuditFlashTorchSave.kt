/*
 * Persists the torch on/off choice so the next camera-ready read returns it.
 */
package com.dortaro.supply.batteryaudit

internal class BatteryAuditFlashTorchSave(
    private val interactor: BatteryAuditInteractor,
    private val enable: Boolean
) {
    suspend operator fun invoke() {
        interactor.supplyOneDataStoreController.saveEnableScannerTorch(enable)
    }
}
