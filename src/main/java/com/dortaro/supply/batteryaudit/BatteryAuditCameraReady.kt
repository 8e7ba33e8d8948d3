/*
 * Reads the stored scanner-torch preference, suspending until its flow emits once with false as
 * the default, then applies it to the camera on the main thread.
 */
package com.dortaro.supply.batteryaudit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

internal class BatteryAuditCameraReady(
    private val interactor: BatteryAuditInteractor
) {
    suspend operator fun invoke() {
        val enable = interactor.supplyOneDataStoreController.getEnableScannerTorch(
            defaultValue = false
        ).first()
        // Camera events and the state update in the torch step run on the main dispatcher, after
        // the preference read finishes.
        withContext(Dispatchers.Main) {
            BatteryAuditCameraReadyTorch(
                interactor = interactor,
                enable = enable
            )()
        }
    }
}
