package com.dortaro.supply.core.coreflow

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.task.DropoffInfoResponse
import com.dortaro.supply.app.network.response.task.PickupInfoResponse
import com.dortaro.supply.app.network.response.task.ScanResponse
import com.dortaro.supply.app.network.response.task.TaskInfoResponse
import com.dortaro.supply.core.R
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.TaskUiFlow
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.requestId
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.suppply.ui.components.listbottomsheet.TaskActions
import com.dortaro.suppply.ui.components.listbottomsheet.TaskBottomSheetActionBuilder
import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.TaskCardBottomSheet
import com.dortaro.suppply.ui.components.taskcard.TaskCardButton
import com.dortaro.suppply.ui.components.taskcard.TaskCardViewModel
import com.dortaro.suppply.ui.components.taskcard.getTaskTypeString
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.BatteryCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardState
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.utils.TimeUtil
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.launch

internal class CoreFlowInteractor(
    private val context: Context,
    private val cameraController: CameraController,
    private val stateStream: StateStream<CoreFlowState>,
    private val networkManager: SupplyNetworkManager,
) : LimeInteractor<CoreFlowPresenter, CoreFlowRouter>() {

    // Pairs of dropoff id and the code it was scanned with
    private val dropoffIdList = mutableListOf<Pair<String, String>>()

    private fun createNewTaskCard(response: TaskInfoResponse?, qrCode: String): TaskCardModel.SingleTaskCardModel {
        // Without a response the token is empty, and that empty value becomes both id and taskId.
        val token = response?.token ?: ""
        val type = TaskType.fromString(response?.taskType)
        // Priority is always resolved from null, so it never reflects the response.
        val priority = TaskPriority.fromString(null)
        val associateItemType = VehicleType.fromString(response?.associatedItemType)
        val state = TaskCardState.INITIAL
        val vehicleToken = response?.vehicleToken
        val time = TimeUtil.utcToAmPm(response?.expectedDueTime)
        val title = getTaskTypeString(context, type) + " • " + response?.lastThree
        val description = context.getString(R.string.do_you_want_to_proceed)
        val payout = response?.payout ?: ""

        val button = TaskCardButton.TextButton(
            context.getString(R.string.start),
            ButtonAction.START
        )
        val vehicleImage = ImageResource.Composable {
            newTaskCardIcon(taskType = type, vehicleType = associateItemType)
        }
        return TaskCardModel.SingleTaskCardModel(
            id = token,
            type = type,
            viewModel = TaskCardViewModel(
                title = title,
                description = description,
                payout = payout,
                startButton = button,
                vehicleImageResource = vehicleImage
            ),
            taskId = token,
            priority = priority,
            associatedItemType = associateItemType,
            qrCode = qrCode,
            state = state,
            dueTime = time,
            4,
            vehicleToken = vehicleToken
        )
    }


    /**
     * Builds the card from the first task on the scanned vehicle only. If there are no tasks, id
     * and taskId are empty strings.
     */
    private fun createNewTaskCardFromOneScanner(response: ScanResponse?, code: String): TaskCardModel.SingleTaskCardModel {
        val task = response?.vehicle?.tasks?.firstOrNull()
        val taskId = response?.vehicle?.tasks?.firstOrNull()?.taskId ?: ""
        val type = TaskType.fromString(task?.taskType)
        val uiFlow = TaskUiFlow.fromString(task?.uiFlow)
        val priority = TaskPriority.fromString(null)
        val associatedItemType = VehicleType.fromString(response?.vehicle?.metadata?.associatedItemType)
        val state = TaskCardState.INITIAL
        val vehicleToken = response?.vehicle?.metadata?.token
        val time = TimeUtil.utcToAmPm(task?.expectedDueTime)
        val plateNumberLastThree = response?.vehicle?.metadata?.plateNumberLastThree
        val title = getTaskTypeString(context, type) + " • " + response?.vehicle?.metadata?.plateNumberLastThree
        val description = context.getString(R.string.do_you_want_to_proceed)
        val payout = task?.payout ?: ""

        // Tasks in the DROPOFF flow get a camera image button with the DROPOFF action. Every other
        // flow gets a Start text button.
        val rightButton = if (uiFlow == TaskUiFlow.DROPOFF) {
            TaskCardButton.ImageButton(
                ImageResource.IntImage(R.drawable.ic_camera_b, { Color.White }),
                ButtonAction.DROPOFF
            )
        } else {
            TaskCardButton.TextButton(
                context.getString(R.string.start),
                ButtonAction.START
            )
        }

        val vehicleImage = ImageResource.Composable {
            newTaskCardFromOneScannerIcon(taskType = type, vehicleType = associatedItemType)
        }
        // A bottom sheet exists only when the first task carries one. Its uniqueId is the vehicle
        // token, not the task id. Actions whose type createFromRawValue does not recognise are
        // dropped, and a null action list becomes empty.
        val bottomSheet = response?.vehicle?.tasks?.firstOrNull()?.bottomSheet?.let {
            val uniqueId = response.vehicle?.metadata?.token ?: ""
            TaskCardBottomSheet(
                title = it.title ?: "",
                body = it.body ?: "",
                uniqueId = uniqueId,
                actions = it.actions?.mapNotNull { action ->
                    TaskActions.createFromRawValue(action.type, uniqueId)?.let { taskAction ->
                        TaskBottomSheetActionBuilder.createListBottomSheetItem(taskAction)
                    }
                } ?: emptyList()
            )
        }
        return TaskCardModel.SingleTaskCardModel(
            id = taskId,
            type = type,
            viewModel = TaskCardViewModel(
                title = title,
                description = description,
                payout = payout,
                startButton = rightButton,
                vehicleImageResource = vehicleImage,
                bottomSheet = bottomSheet
            ),
            taskId = taskId,
            priority = priority,
            associatedItemType = associatedItemType,
            qrCode = code,
            state = state,
            dueTime = time,
            4,
            vehicleToken = vehicleToken,
            lastThree = plateNumberLastThree
        )
    }


    /**
     * Missing battery fields fall back to empty strings. The primary action type passes "" to
     * fromString when absent, while the secondary passes null.
     */
    private fun createBatteryCardOneScanner(response: ScanResponse, code: String): BatteryCardModel.Battery =
        BatteryCardModel.Battery(
            token = response.battery?.token ?: "",
            qrCode = code,
            message = response.battery?.message ?: "",
            primaryButtonAction = BatteryCardModel.ButtonAction(
                displayMessage = response.battery?.primaryAction?.displayMessage ?: "",
                type = BatteryCardModel.Action.fromString(response.battery?.primaryAction?.type ?: "")
            ),
            secondaryButtonAction = BatteryCardModel.ButtonAction(
                displayMessage = response.battery?.secondaryAction?.displayMessage ?: "",
                type = BatteryCardModel.Action.fromString(response.battery?.secondaryAction?.type)
            )
        )

    /**
     * The token is the scanned code. A missing destination gives an empty id and type and a
     * capacity of 0.
     */
    private fun createDropoffTask(response: ScanResponse, code: String): DropoffCardModel.Task =
        DropoffCardModel.Task(
            lastThree = response.vehicle?.metadata?.plateNumberLastThree ?: "",
            vehicleToken = response.vehicle?.tasks?.firstOrNull()?.taskId ?: "",
            token = code,
            id = response.destination?.id ?: "",
            type = response.destination?.type ?: "",
            capacity  = response.destination?.capacity ?: 0,
            state = TaskCardState.INITIAL,
            vehicleImageResource = ImageResource.Composable { dropoffTaskIcon(response) }
        )

    /**
     * The battery token serves as id, taskId and title suffix. For "AB12345" the title ends in
     * "345". A token shorter than three characters is used whole.
     */
    private fun createNewBatteryCard(response: PickupInfoResponse.FetchTaskBatteryResponse, code: String): TaskCardModel.SingleTaskCardModel {
        val state = TaskCardState.INITIAL
        val token = response.batteryToken ?: ""
        val id = response.batteryToken ?: ""
        val priority = TaskPriority.UNKNOWN
        val type = TaskType.BATTERY
        val title = getTaskTypeString(context, TaskType.BATTERY) + " • " + response.batteryToken?.takeLast(3)
        val description = context.getString(R.string.do_you_want_to_proceed)
        val payout = ""

        val button = TaskCardButton.TextButton(
            context.getString(R.string.start),
            ButtonAction.START
        )
        val vehicleImage = ImageResource.Composable {
            batteryPlaceholderIcon()
        }
        return TaskCardModel.SingleTaskCardModel(
            id = id,
            type = type,
            viewModel = TaskCardViewModel(
                title = title,
                description = description,
                payout = payout,
                startButton = button,
                vehicleImageResource = vehicleImage
            ),
            taskId = token,
            priority = priority,
            associatedItemType = null,
            qrCode = code,
            state = state,
        )
    }

    /**
     * Looks up a dropoff by QR code or PIN code and updates the dropoff count from the result.
     */
    private fun dropoffInfo(qrCode: String? = null, pinCode: String? = null) {
        // Loading is set before the request launches. The GenericError branch and
        // handleDropoffInfoSuccess set it back to false.
        stateStream.applyState { it.copy(isLoading = true) }
        coroutineScope.launch {
            when(val state = networkManager.launchRequestForResult {
                dropoffInfoRequest(qrCode = qrCode, pinCode = pinCode)
            }) {

                is DataState.Success -> {
                    // Callers are expected to pass at least one of qrCode or pinCode. When both
                    // are given, the QR code is the one recorded.
                    state.value.body()?.let { response ->
                        handleDropoffInfoSuccess(code = qrCode ?: pinCode!!, response = response, requestId = state.value.requestId)
                    }
                }

                is DataState.HttpError -> {
                    handleDropoffInfoHttpError(responseError = state.responseError, code = (qrCode ?: pinCode)!!)
                }

                is DataState.GenericError -> {
                    stateStream.applyState { it.copy(isLoading = false) }
                    showToastGenericError()
                }
            }
        }
    }

    private fun handleDropoffInfoSuccess(code: String, response: DropoffInfoResponse, requestId: String?) {
        // Only non-empty ids are recorded. A null or empty id still updates capacity and loading
        // state below.
        response.data?.id?.takeIf { it.isNotEmpty() }?.let { id ->
            dropoffIdList.add(id to code)
        }
        val capacity = response.destination?.capacity ?: 0
        // The count includes every recorded pair, so a response without an id leaves it unchanged.
        // For example, with capacity 3 and two earlier entries, a third scan that returns an id
        // gives size 3, marks the dropoff full and stops the camera.
        val size = dropoffIdList.size
        // A capacity of 0 never counts as full
        val isFull = capacity != 0 && size >= capacity
        stateStream.applyState {
            it.copy(
                isLoading = false,
                requestId = requestId,
                isDropoffFull = isFull,
                dropoffCount = size,
                dropoffCapacity = capacity
            )
        }
        // A full dropoff stops the camera so no further codes are read. Otherwise code analysis
        // restarts for the next scan.
        if (isFull) {
            cameraController.sendCameraEvent(CameraEvent.StopCamera)
        } else {
            cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
        }
    }
}
