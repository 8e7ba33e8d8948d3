/*
 * Optionally waits, logs a battery-detection event, asks the service to check the task's battery,
 * then sends the result to the interactor on the main thread. On success, the response's request
 * id goes to the swap-success handler. HTTP errors are logged with their code and status before
 * the swap-error handler runs. Generic errors show a toast.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.getRequestId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class CheckBatteryRoutine(
    private val swapBatteryInterval: Int,
    private val interactor: CoreFlowInteractor,
    private val taskId: String
) {
    suspend operator fun invoke() {
        // A zero or negative interval skips the wait; an interval of 30 becomes a 30000 ms delay.
        if (swapBatteryInterval > 0) {
            // Wait the configured number of seconds before checking the battery.
            val waitingSeconds = swapBatteryInterval * 1000L //tansforming in milliseconds
            delay(waitingSeconds)
        }
        interactor.fieldTaskFlowEventsManager.logFieldTaskDetectBattery(taskId)
        val result = interactor.networkManager.launchRequestForResult {
            interactor.networkManager.service.checkBattery(taskId)
        }
        // The request runs in the caller's context, and only the handling of its result switches
        // to the main dispatcher.
        withContext(Dispatchers.Main) {
            when (result) {
                is DataState.Success -> interactor.handleSwapSuccess(taskId, result.value.getRequestId())
                is DataState.HttpError -> {
                    interactor.run {
                        fieldTaskFlowEventsManager
                            .logFieldTaskDetectBatteryError(
                                taskId,
                                result.responseError.errorCode.toString(),
                                result.responseError.status()
                            )
                        handleSwapError(taskId, result.responseError)
                    }
                }
                is DataState.GenericError -> interactor.run { showToastGenericError() }
            }
        }
    }
}
