/*
 * Saves the user's scanner torch choice through the storage manager; it must be called from a
 * coroutine.
 */
package com.dortaro.supply.core.coreflow

data class FlashButtonClickedAction(
    private val interactor: CoreFlowInteractor,
    private val enable: Boolean
) {

    suspend operator fun invoke() {
        interactor.storageManager.saveEnableScannerTorch(enable)
    }
}
