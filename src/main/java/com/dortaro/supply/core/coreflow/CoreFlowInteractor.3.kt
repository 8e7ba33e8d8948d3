package com.dortaro.supply.core.coreflow

import android.content.Context
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.task.OngoingTasksResponse
import com.dortaro.supply.core.R
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.supply.foundation.amplitude.setup.DropoffTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.FieldTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OneScannerEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.location.LocationProvider
import com.dortaro.suppply.ui.components.taskcard.TaskCardViewModel
import com.dortaro.suppply.ui.components.taskcard.TaskTypeIcon
import com.dortaro.suppply.ui.components.taskcard.getTaskTypeString
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardState
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.utils.vibratePhone
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.launch

class CoreFlowInteractor(
    val stateStream: StateStream<CoreFlowState>,
    val cameraController: CameraController,
    val networkManager: SupplyNetworkManager,
    val fieldTaskFlowEventsManager: FieldTaskFlowEventsManager,
    val dropoffTaskFlowEventsManager: DropoffTaskFlowEventsManager,
    private val locationProvider: LocationProvider,
    val context: Context,
    private val activity: RibActivity,
    val oneScannerEventsManager: OneScannerEventsManager,
    val destinationId: String,
    val dropoffIdList: List<Pair<String, String>>,
) : LimeInteractor<CoreFlowPresenter, CoreFlowRouter>() {

    private var enableOneScanner: Boolean = false
    private var checkBatteryInterval: Int = 0
    private var checkBatteryRetry: Int = 0
    private var scannerStartTimeMillis: Long = 0
    private var scanCount: Int = 0

    private fun fetchOngoingTasks() {
        coroutineScope.launch {
            val stateResult = networkManager.launchRequestForResult {
                supplyService.fetchOngoingTasks()
            }
            if (stateResult is DataState.Success) {
                // A missing body leaves isLoading as it was. Loading is cleared only after every
                // collected task has been added.
                stateResult.value.body()?.let {
                    handleOngoingTasks(it)
                    stateStream.applyState { state -> state.copy(isLoading = false) }
                }
            } else {
                // Only HTTP errors get specific handling. Every other failure shows the generic
                // toast.
                when (stateResult) {
                    is DataState.HttpError -> handleHttpError(stateResult.responseError)
                    else -> showToastGenericError()
                }
            }
        }
    }

    private fun handleOngoingTasks(response: OngoingTasksResponse) {
        // A null task list adds nothing. Only tasks with status "collected" become cards.
        response.tasks?.let { taskList ->
            taskList
                .filter { it.attributes?.status == "collected" }
                .forEach { task ->
                    val taskAttributes = task.attributes?.task
                    val taskType = TaskType.fromString(taskAttributes?.taskType)
                    val vehicleType = VehicleType.fromString(taskAttributes?.associatedItemType)
                    // These fields are shared by all tasks, so the last collected task that
                    // carries a value wins. A task without a value keeps the earlier one.
                    task.attributes?.numInterval?.let { checkBatteryInterval = it }
                    task.attributes?.numRetry?.let { checkBatteryRetry = it }
                    
                    // A missing token becomes an empty string for both token arguments, so such
                    // cards share the same code.
                    presenter.taskCardViewGroup.addTask(
                        TaskCardModel.SingleTaskCardModel(
                            taskAttributes?.token ?: "",
                            taskType,
                            TaskCardViewModel(
                                getTaskTypeString(context, taskType) + " • " + taskAttributes?.lastThree,
                                context.getString(R.string.detecting_battery),
                                payout = taskAttributes?.payout ?: "",
                                deposit = null,
                                image = ImageResource.Composable {
                                    TaskTypeIcon(taskType = taskType, vehicleType = vehicleType)
                                }
                            ),
                            taskAttributes?.token ?: "",
                            TaskPriority.UNKNOWN,
                            vehicleType,
                            "",
                            TaskCardState.LOADING,
                            timeLeft = task.attributes?.numRetry ?: 1,
                            vehicleToken = taskAttributes?.vehicleToken
                        )
                    )
                    
                    // Only battery swap tasks with a non-null token start a battery check, at
                    // attempt 0. Other task types stay in the LOADING card state set above.
                    if (taskType == TaskType.BATTERY_SWAP_TASK && taskAttributes != null) {
                        taskAttributes.token?.let { checkBattery(it, 0) }
                    }
                }
        }
    }

    private fun handlePlateNumberInput(code: String) {
        // One scanner mode ignores destinationId. Manual input here neither stops code analysis
        // nor vibrates.
        if (enableOneScanner) {
            if (!presenter.taskCardViewGroup.codeExist(code)) {
                scanOrInput(
                    qrCode = null,
                    plateNumber = code
                )

                oneScannerEventsManager.logOneScannerPlateNumberInput(code)
            }
        } else {
            // An empty destinationId selects the field pickup flow. Any other value selects the
            // dropoff flow.
            if (destinationId.isEmpty()) {
                if (!presenter.taskCardViewGroup.codeExist(code)) {
                    availableVehicle(
                        qrCode = null,
                        pinCode = code
                    )
                }
            } else {
                // In dropoff mode a code is a duplicate when it matches the second element of a
                // dropoffIdList pair, not a listed task card.
                if (!dropoffIdList.any { it.second == code }) {
                    dropoffInfo(null, code)
                }
            }
        }
    }

    private fun handleQrCodeRead(qrCode: String) {
        logQrCodeRead()
        // In one scanner mode a code that is already listed goes on to the regular flow below.
        if (enableOneScanner && !presenter.taskCardViewGroup.codeExist(qrCode)) {
            scanOrInput(
                qrCode = qrCode,
                plateNumber = null
            )

            oneScannerEventsManager.logOneScannerQrCodeScanned(qrCode)
            return
        }
        if (destinationId.isEmpty()) {
            if (!presenter.taskCardViewGroup.codeExist(qrCode)) {
                // Analysis stops only when a new code triggers a request. Codes already listed
                // leave the camera analysing.
                cameraController.sendCameraEvent(CameraEvent.StopCodeAnalysis)
                availableVehicle(
                    qrCode = qrCode,
                    pinCode = null
                )
                activity.vibratePhone(600L)
            }
        } else {
            if (!dropoffIdList.any { it.second == qrCode }) {
                cameraController.sendCameraEvent(CameraEvent.StopCodeAnalysis)
                dropoffInfo(qrCode, null)
                activity.vibratePhone(600L)
            }
        }
    }

    private fun logQrCodeRead() {
        if (destinationId.isEmpty()) {
            locationProvider.getLastLocationOrNull { location ->
                fieldTaskFlowEventsManager.logFieldTaskScannerViewQRCodeScanned(
                    lat = location?.latitude,
                    lng = location?.longitude,
                    timeSinceScannerStartMillis = System.currentTimeMillis() - scannerStartTimeMillis,
                    scanCount = scanCount
                )
            }
        } else {
            dropoffTaskFlowEventsManager.logDropoffTaskScannerViewQRCodeScanned(
                timeSinceScannerStartMillis = System.currentTimeMillis() - scannerStartTimeMillis,
                scanCount = scanCount
            )
        }

        // The start time resets on every read, so after the first read the logged time is the gap
        // since the previous read.
        scannerStartTimeMillis = System.currentTimeMillis()
        // scanCount is logged before this increment, so it counts the reads before the current
        // one.
        scanCount++
    }

    private fun availableVehicle(
        qrCode: String?,
        pinCode: String?,
    ) {
        // Loading is shown before the request starts. Only the success handler receives the codes
        // again.
        stateStream.applyState { it.copy(isLoading = true) }
        coroutineScope.launch {
            val stateResult = networkManager.launchRequestForResult {
                supplyService.pickupInfo(
                    qrCode,
                    pinCode
                )
            }
                // Failure results other than GenericError and HttpError are ignored here.
                when (stateResult) {
                    is DataState.Success -> handleAvailableEndpointSuccess(qrCode, pinCode, stateResult.value)
                    is DataState.GenericError -> {
                        showToastGenericError()
                    }
                    is DataState.HttpError -> {
                        handleHttpError(stateResult.responseError)
                    }
                    else -> {}
            }
        }
    }
}
