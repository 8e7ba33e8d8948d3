/*
 * Acts as a function over CoreFlowState, matching the interactor's swap request jobs against the
 * state's task cards and calling interactor.checkBattery for each match.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardState

// Re-check the battery of loading battery swap cards whose swap request job was cancelled.
internal class BatteryCheckOnActive(
    private val interactor: CoreFlowInteractor,
) : (CoreFlowState) -> Unit {

    override fun invoke(state: CoreFlowState) {
        // Because keys is read below, swapRequestJobs is a map; keys of cancelled jobs are
        // compared with card ids.
        interactor.swapRequestJobs
            .filter { it.value.isCancelled }
            .run {
                // Cards must pass every filter; with no cancelled jobs, nothing is checked.
                state.taskCards
                    .filterIsInstance<TaskCardModel>()
                    .filter { keys.contains(it.id) }
                    .filterIsInstance<TaskCardModel.SingleTaskCardModel>()
                    .filter { it.taskType == TaskType.BATTERY_SWAP_TASK }
                    .filter { it.state == TaskCardState.LOADING }
                    .forEach { interactor.checkBattery(it.taskId, 0) }
            }
    }
}
