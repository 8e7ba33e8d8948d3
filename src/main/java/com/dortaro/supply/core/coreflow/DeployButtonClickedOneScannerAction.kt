/*
 * Handles a deploy tap in the one-scanner flow by either finishing the drop-off tasks at once or
 * opening the drop-off photo step. When the photo is skipped, the reducer is applied before the
 * worker is asked to finish the tasks; otherwise the router attaches the photo screen with the
 * same task and destination data.
 */
package com.dortaro.supply.core.coreflow

import com.uber.rib.core.coroutineScope

data class DeployButtonClickedOneScannerAction(
    private val skipDropoffPhoto: Boolean,
    private val interactor: CoreFlowInteractor,
    private val taskIds: List<String>
) {

    operator fun invoke() {
        if (skipDropoffPhoto) {
            interactor.stateStream.applyState(DeployButtonOneScannerReducer)
            // Battery ids go in empty, so only the given task ids are finished, within the
            // interactor's coroutine scope.
            interactor.dropoffTaskWorker.finishTasks(
                coroutineScope = interactor.coroutineScope,
                taskIds = taskIds,
                batteryIds = emptyList(),
                destinationId = interactor.destinationId,
                destinationType = interactor.destinationType,
            )
        } else {
            interactor.router.attachDropoffPhoto(
                taskIds = taskIds,
                batteryIds = emptyList(),
                destinationId = interactor.destinationId,
                destinationType = interactor.destinationType,
                oneScanner = true,
            )
        }
    }
}
