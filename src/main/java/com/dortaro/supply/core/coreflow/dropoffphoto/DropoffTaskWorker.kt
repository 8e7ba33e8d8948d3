/*
 * Finishes a batch of dropoff tasks and batteries by sending one finish request per id, then
 * reports the combined outcome as a bottom-sheet model. finishTasks launches one coroutine per id
 * in the caller's scope; each records a failure if needed, decrements the pending counter for its
 * kind and calls maybeAllDropoffFinished. That method acts only once both counters reach zero: it
 * logs completion, picks a failure or success sheet and emits it on resultFlow from the main
 * dispatcher. dropoffResultDetailString builds the sheet's "x of y" detail text.
 */
package com.dortaro.supply.core.coreflow.dropoffphoto

import android.content.Context
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.core.R
import com.dortaro.supply.foundation.amplitude.setup.DropoffTaskFlowEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DropoffTaskWorker(
    private val context: Context,
    private val networkManager: SupplyNetworkManager,
    private val dropoffTaskFlowEventsManager: DropoffTaskFlowEventsManager,
) {
    companion object {
        const val ACTION_BACK_TO_MAP = "action back to map"
        const val DROPOFF_BOTTOM_SHEET_ID = "dropoff_bottom_sheet_id"
        const val DROPOFF_INFO_BOTTOM_SHEET_ID = "dropoff_info_bottom_sheet_id"
    }

    /**
     * Wraps the sheet model emitted once per finished batch.
     */
    data class Result(val viewModel: GenericBottomSheetViewModel<Unit>)

    /**
     * Created with no replay, so a result emitted while nobody collects is lost; collectors should
     * subscribe before calling finishTasks.
     */
    val resultFlow = MutableSharedFlow<Result>()

    fun finishTasks(
        coroutineScope: CoroutineScope,
        taskIds: List<String>,
        batteryIds: List<String>,
        destinationId: String,
        destinationType: String,
    ) {
        /**
         * Each counter starts at its list size and reaches zero only after every request of that
         * kind has returned. With two empty lists the loop never runs and nothing is emitted.
         */
        val failTasks = arrayListOf<String>()
        var taskCounter = taskIds.size
        val failBatteries = arrayListOf<String>()
        var batteryCounter = batteryIds.size
        /**
         * Tasks come first, then batteries, but the requests run concurrently in the given scope,
         * so responses can complete in any order.
         */
        for (id in taskIds + batteryIds) {
            coroutineScope.launch {
                var requestId: String? = null
                // Both error kinds count as a failure. Only HttpError can supply a request id on
                // failure, while GenericError leaves it null; on success the id comes from
                // getRequestId.
                when (val response = networkManager.launchRequestForResult { networkManager.service.finish(id, destinationId, destinationType) }) {
                    is DataState.GenericError, is DataState.HttpError -> {
                        if (id in taskIds) failTasks.add(id) else failBatteries.add(id)
                        if (response is DataState.HttpError) {
                            requestId = response.responseError?.requestId
                        }
                    }
                    is DataState.Success -> requestId = getRequestId(response.value)
                }
                // Membership in taskIds decides which counter drops, and the same test decides
                // which failure list the id joined.
                if (id in taskIds) taskCounter-- else batteryCounter--
                maybeAllDropoffFinished(
                    taskIds,
                    batteryIds,
                    batteryCounter,
                    failBatteries,
                    taskCounter,
                    failTasks,
                    requestId,
                    coroutineScope,
                )
            }
        }
    }

    private fun maybeAllDropoffFinished(
        taskIds: List<String>,
        batteryIds: List<String>,
        batteryCounter: Int,
        failBatteries: List<String>,
        taskCounter: Int,
        failTasks: List<String>,
        requestId: String?,
        coroutineScope: CoroutineScope,
    ) {
        // Example: 2 tasks and 1 battery start the counters at 2 and 1, so only the third response
        // to arrive passes this check. The caption therefore shows the request id from that last
        // response only.
        if (batteryCounter == 0 && taskCounter == 0) {
            val numSuccessTask = taskIds.size - failTasks.size
            val numSuccessBattery = batteryIds.size - failBatteries.size
            // Only the task figures are logged; battery results are not passed to the event.
            dropoffTaskFlowEventsManager.logDropoffTaskComplete(numSuccessTask, taskIds.size)
            // The failure sheet is shown only when nothing succeeded. For example, 1 of 2 tasks
            // and 0 of 1 battery still gives the success sheet.
            if (numSuccessTask == 0 && numSuccessBattery == 0) {
                coroutineScope.launch(Dispatchers.Main) {
                    resultFlow.emit(
                        Result(GenericBottomSheetViewModel<Unit>(
                            iconResId = R.drawable.ic_warning_circle_red,
                            title = context.getString(R.string.drop_off_failed),
                            detail = dropoffResultDetailString(numSuccessTask, numSuccessBattery, taskIds, batteryIds),
                            caption = requestId,
                            buttonText = context.getString(R.string.back_to_map),
                            buttonAction = ACTION_BACK_TO_MAP,
                            id = DROPOFF_BOTTOM_SHEET_ID,
                        ))
                    )
                }
            } else {
                coroutineScope.launch(Dispatchers.Main) {
                    resultFlow.emit(
                        Result(GenericBottomSheetViewModel<Unit>(
                            iconResId = R.drawable.ic_circle_checked,
                            title = context.getString(R.string.drop_off_success),
                            detail = dropoffResultDetailString(numSuccessTask, numSuccessBattery, taskIds, batteryIds),
                            caption = requestId,
                            buttonText = context.getString(R.string.back_to_map),
                            buttonAction = ACTION_BACK_TO_MAP,
                            id = DROPOFF_BOTTOM_SHEET_ID,
                        ))
                    )
                }
            }
        }
    }

    /**
     * Adds a vehicle line when there are tasks and a battery line when there are batteries, with a
     * newline only when both are present. For example, 2 tasks with 1 failure and no batteries
     * gives the single vehicle line filled with 1 and 2.
     */
    private fun dropoffResultDetailString(
        numSuccessTask: Int,
        numSuccessBattery: Int,
        taskIds: List<String>,
        batteryIds: List<String>,
    ): String {
        val subtitleStringBuilder = StringBuilder()
        if (taskIds.isNotEmpty()) {
            subtitleStringBuilder.append(
                context.getString(
                    R.string.vehicle_x_of_y,
                    numSuccessTask,
                    taskIds.size
                )
            )
        }
        if (batteryIds.isNotEmpty()) {
            if (subtitleStringBuilder.isNotEmpty()) {
                subtitleStringBuilder.append("\n")
            }
            subtitleStringBuilder.append(
                context.getString(
                    R.string.battery_x_of_y,
                    numSuccessBattery,
                    batteryIds.size
                )
            )
        }
        return subtitleStringBuilder.toString()
    }
}
