/*
 * Handles the deploy tap. When the dropoff photo is skipped, it marks the state as loading and
 * finishes the tasks right away with the interactor's destination. Otherwise it attaches the
 * dropoff photo screen with the same task and battery IDs.
 */
package com.dortaro.supply.core.coreflow

import com.uber.rib.core.coroutineScope

class DeployButtonEffect(private val skipDropoffPhoto: Boolean, private val interactor: CoreFlowInteractor, private val taskIds: List<String>, private val batteryIds: List<String>) {

    suspend fun execute() {
        if (skipDropoffPhoto) {
            interactor.stateStream.applyState(DeployButtonReducer)
            interactor.dropoffTaskWorker.finishTasks(
                interactor.coroutineScope, taskIds, batteryIds, interactor.destinationId,
                interactor.destinationType
            )
        } else {
            interactor.router.attachDropoffPhoto(taskIds, batteryIds, interactor.destinationId, interactor.destinationType, false)
        }
    }
}
