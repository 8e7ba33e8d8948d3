package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.task.ScanResponse
import com.dortaro.supply.app.network.response.task.StartTaskResponse
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.foundation.amplitude.setup.DropoffTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.FieldTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OneScannerEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import com.dortaro.suppply.ui.utils.vibratePhone
import com.squareup.moshi.Moshi
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drives the core task flow: start-task calls, battery-swap checks, penalty and error sheets, and
 * camera state. Card changes go through presenter.taskCardViewGroup and are then copied into the
 * state stream.
 */
class CoreFlowInteractor(
    private val stateStream: StateStream<CoreFlowState>,
    private val cameraController: CameraController,
    private val networkManager: SupplyNetworkManager,
    private val fieldTaskFlowEventsManager: FieldTaskFlowEventsManager,
    private val dropoffTaskFlowEventsManager: DropoffTaskFlowEventsManager,
    private val activity: RibActivity,
    private val moshi: Moshi,
    private val oneScannerEventsManager: OneScannerEventsManager,
) : LimeInteractor<CoreFlowPresenter, CoreFlowRouter>() {

    private var enableOneScanner = false

    private var penaltyTask: Pair<String, String>? = null
    private var penaltyTaskOneScanner: DropoffCardModel.Task? = null
    private var repairTaskSingleCardModel: TaskCardModel.SingleTaskCardModel? = null

    private var checkBatteryInterval: Int = 0
    private var checkBatteryRetry: Int = 0

    private fun handleDeployPenaltyOneScanner(responseError: ResponseError, scanCode: String) {
        activity.vibratePhone(600L)

        val adapter = moshi.adapter(ScanResponse::class.java)
        // If the error carries no data, nothing reaches the state stream, but the phone has
        // already vibrated.
        responseError.data()?.toString()?.let { jsonData ->
            val response = adapter.fromJson(jsonData)
            // Only remember a penalty task when the vehicle carries at least one task
            if (response?.vehicle?.tasks?.firstOrNull() != null) {
                penaltyTaskOneScanner = createDropoffTask(response, scanCode)
            }
            stateStream.applyState { state ->
                state.copy(
                    responseError = responseError,
                    penaltyTaskOneScanner = penaltyTaskOneScanner
                )
            }
        }
    }

    private fun handleDropoffInfoHttpError(responseError: ResponseError, code: String) {
        if (responseError.status() == VEHICLE_PENALTY_STATUS) {
            activity.vibratePhone(600L)
            // A missing task_id becomes an empty id, so penaltyTask is never null after this and
            // the impression below is always logged.
            val taskId: String = responseError.data()?.get("task_id")?.asString ?: ""
            penaltyTask = taskId to code
            // With no destination capacity in the error data, 0 is shown.
            val remainingCapacity = responseError.data()?.getAsJsonObject(
                "destination"
            )?.get("hotspot_remaining_capacity")?.asInt ?: 0
            stateStream.applyState { state ->
                state.copy(
                    responseError = responseError,
                    hotspotRemainingCapacity = remainingCapacity,
                    taskCards = presenter.taskCardViewGroup.displayList()
                )
            }
            penaltyTask?.first?.let { penaltyTaskId ->
                dropoffTaskFlowEventsManager.logDropoffTaskVehiclePenaltyBottomSheetImpression(penaltyTaskId)
            }
        } else {
            handleHttpError(responseError)
        }
    }

    private fun startTask(singleTaskCardModel: TaskCardModel.SingleTaskCardModel) {
        // Passing the whole card lets failures log its type and priority, and lets a 419 response
        // keep the card.
        startTaskApi(
            singleTaskCardModel.taskId,
            singleTaskCardModel.taskType,
            singleTaskCardModel.taskPriority,
            singleTaskCardModel.lastThree,
            singleTaskCardModel
        )
    }

    private fun startTaskApi(
        taskId: String,
        taskType: TaskType? = null,
        taskPriority: TaskPriority? = null,
        lastThree: String? = null,
        singleTaskCardModel: TaskCardModel.SingleTaskCardModel? = null
    ) {
        coroutineScope.launch {
            when (val result = networkManager.launchRequestForResult { networkManager.startTask(taskId) }) {
                is DataState.Success -> {
                    // A success with no body changes neither the card nor the state.
                    result.value.body()?.let {
                        handleStartEndpointSuccess(taskId, it, result.value.getRequestId())
                    }
                }

                is DataState.GenericError -> {
                    // Generic failures have no HTTP status, so the status argument is null. This
                    // path logs through the field-task manager even when the one-scanner mode is
                    // on.
                    fieldTaskFlowEventsManager.logFieldTaskPickupTaskFailed(
                        taskId,
                        taskType?.type ?: "",
                        taskPriority?.name?.lowercase() ?: "",
                        null
                    )
                    handleStartTaskError(taskId, null)
                }

                is DataState.HttpError -> {
                    // A 419 attaches a blocker and removes the card. The card model is kept in
                    // repairTaskSingleCardModel.
                    if (result.responseError.errorCode == 419) {
                        router.attachBlocker(result.responseError, lastThree ?: "")
                        repairTaskSingleCardModel = singleTaskCardModel
                        presenter.taskCardViewGroup.dismissSingleCard(taskId)
                        stateStream.applyState { state ->
                            state.copy(taskCards = presenter.taskCardViewGroup.displayList())
                        }
                    } else {
                        handleStartTaskError(taskId, result.responseError)
                        if (enableOneScanner) {
                            oneScannerEventsManager.logOneScannerStartEndpointFailure(
                                taskId = taskId,
                                errorName = result.responseError.status() ?: "",
                                errorCode = result.responseError.errorCode,
                                errorMsg = ""
                            )
                        } else {
                            fieldTaskFlowEventsManager.logFieldTaskPickupTaskFailed(
                                taskId,
                                taskType?.type ?: "",
                                taskPriority?.name?.lowercase() ?: "",
                                result.responseError.status() ?: ""
                            )
                        }
                    }
                }
            }
        }
    }

    private suspend fun handleStartEndpointSuccess(
        taskId: String,
        response: StartTaskResponse,
        requestId: String,
    ) {
        // Only one analytics manager logs each start, chosen by enableOneScanner.
        if (enableOneScanner) {
            val taskType = response.task?.taskType ?: ""
            oneScannerEventsManager.logOneScannerStartEndpointSuccess(taskId, taskType)
        } else {
            fieldTaskFlowEventsManager.logFieldTaskPickupTaskSuccessful(
                taskId,
                response.task?.taskType ?: "",
                response.retryNumber?.toString() ?: ""
            )
        }

        if (TaskType.fromString(response.task?.taskType) == TaskType.BATTERY_SWAP_TASK) {
            // 4 retries is the default for swaps
            val retryNumber = response.retryNumber?.let { if (it != 0) it else 4 } ?: 4
            // The card is shown one below the retry count. With no count or a count of 0,
            // retryNumber is 4 and the card gets 3.
            presenter.taskCardViewGroup.updateSwapTaskStatus(
                taskId, retryNumber - 1,
                response.task?.collectedUserMessage ?: swapLoadingMessage(retryNumber),
                color = null,
            )
            stateStream.applyState { state ->
                state.copy(
                    taskCards = presenter.taskCardViewGroup.displayList(),
                    requestId = requestId,
                )
            }

            // These are kept only when the response has them. Otherwise the values from an earlier
            // start, or 0, stay in use.
            response.detectInterval?.let { checkBatteryInterval = it }
            response.retryNumber?.let { checkBatteryRetry = it }

            // Start Checker
            delay(checkBatteryInterval * 1000L)
            // The battery check starts at attempt 0.
            checkBattery(taskId, 0)
        } else {
            presenter.taskCardViewGroup.updateTaskCardFinished(
                taskId,
                response.task?.collectedUserMessage
            )

            stateStream.applyState { state ->
                state.copy(
                    taskCards = presenter.taskCardViewGroup.displayList(),
                    requestId = requestId,
                )
            }

            // This runs in its own coroutine so the success handling returns at once. The finished
            // card stays visible for 4 seconds.
            coroutineScope.launch {
                delay(4000L)
                dismissSingleCard(taskId)
            }
        }
    }

    private fun handleErrorBottomSheetButtonClicked(discardTask: String) {
        var isDiscardTask = false
        // The status is compared inside the same update that clears the error. Reading it after
        // this would always give null.
        stateStream.applyState { state ->
            isDiscardTask = discardTask == state.responseError?.status()
            state.copy(responseError = null)
        }

        // A matching status stops the camera. Any other button resumes code analysis.
        if (isDiscardTask) {
            cameraController.sendCameraEvent(CameraEvent.StopCamera)
        } else {
            cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
        }
    }

    companion object {
        const val VEHICLE_PENALTY_STATUS = "juicer_deploy_bike_penalty"
    }
}
