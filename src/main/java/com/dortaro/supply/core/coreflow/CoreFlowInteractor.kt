/*
 * Runs a scanning screen where a worker scans QR codes or types plate numbers to pick up, start,
 * battery-swap or drop off tasks. CoreFlowInteractor takes UI events from eventStream, calls
 * SupplyNetworkManager endpoints and changes the presenter's taskCardViewGroup. It then copies
 * that group's displayList into CoreFlowState through stateStream, and tells the camera to stop or
 * resume code analysis around each request. The mode is set once in didBecomeActive from an
 * experiment flag and destinationId, and most handlers branch on enableOneScanner and
 * destinationId. Battery swap checks run as jobs kept in swapRequestJobs. Update, effect and
 * action helpers receive the interactor and use its internal members.
 */
package com.dortaro.supply.core.coreflow

import android.content.Context
import android.widget.Toast
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.graphics.Color
import androidx.exifinterface.media.ExifInterface
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.EmptyResponse
import com.dortaro.supply.app.network.response.task.DropoffInfoResponse
import com.dortaro.supply.app.network.response.task.OngoingTasksResponse
import com.dortaro.supply.app.network.response.task.PickupInfoResponse
import com.dortaro.supply.app.network.response.task.ScanResponse
import com.dortaro.supply.app.network.response.task.StartTaskResponse
import com.dortaro.supply.app.network.response.task.TaskInfoResponse
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.core.R
import com.dortaro.supply.core.coreflow.dropoffphoto.CoreFlowDropoffCallback
import com.dortaro.supply.core.coreflow.dropoffphoto.DropoffTaskWorker
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.TaskUiFlow
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.supply.foundation.amplitude.setup.DropoffTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.FieldTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OneScannerEventsManager
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.dortaro.supply.foundation.network.requests.requestId
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.onsite_repair.report.callbacks.CoreFlowEventCallback
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetAction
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
import com.dortaro.suppply.ui.utils.vibratePhone
import com.squareup.moshi.Moshi
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import java.io.File
import javax.inject.Named
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * Receives the screen's streams, network, storage, analytics and camera collaborators by
 * injection. It also receives three named strings: destinationId, destinationType and mapMode.
 * When not in one scanner mode, an empty destinationId selects the field task branches and a
 * non-empty one selects the dropoff branches.
 */
@OptIn(ExperimentalMaterialApi::class)
class CoreFlowInteractor(
    presenter: CoreFlowPresenter,
    internal val stateStream: StateStream<CoreFlowState>,
    private val eventStream: EventStream<CoreFlowEvent>,
    internal val cameraController: CameraController,
    internal val networkManager: SupplyNetworkManager,
    internal val storageManager: SupplyOneDataStoreController,
    private val taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
    internal val fieldTaskFlowEventsManager: FieldTaskFlowEventsManager,
    internal val dropoffTaskFlowEventsManager: DropoffTaskFlowEventsManager,
    private val locationProvider: LocationProvider,
    internal val context: Context,
    private val activity: RibActivity,
    private val experimentManager: SupplyExperimentDataStoreController,
    internal val dropoffTaskWorker: DropoffTaskWorker,
    private val coreFlowDropoffCallback: CoreFlowDropoffCallback,
    private val moshi: Moshi,
    internal val oneScannerEventsManager: OneScannerEventsManager,
    private val repairFormCallback: CoreFlowEventCallback,
    private val blockerViewConnector: CoreFlowBlockerConnector,
    @Named("CoreFlowScopeDestinationId") internal val destinationId: String,
    @Named("CoreFlowScopeDestinationType") internal val destinationType: String,
    @Named("MapMode") internal val mapMode: String
) : LimeInteractor<CoreFlowPresenter, CoreFlowRouter>(presenter) {

    /**
     * Holds the code and the image file from the latest QrCodeScreenshotTaken event. It is only
     * uploaded when its code equals the code that just produced a successful scan. It stays until
     * the next screenshot event replaces it.
     */
    internal var currentQrCodeScreenshot: Pair<String, File>? = null
    /**
     * Stays false until the coroutine launched in didBecomeActive reads the experiment flag.
     * Events that arrive before that read take the branches that are not one scanner.
     */
    private var enableOneScanner: Boolean = false
    /**
     * Set by handleDropoffInfoHttpError on a vehicle penalty, as the task id from the error data
     * paired with the scanned code. The update helpers read it through the interactor.
     */
    internal var penaltyTask: Pair<String, String>? = null
    /**
     * Replaced only when a penalty error's payload parses to a vehicle with at least one task. It
     * is then copied into state next to the response error.
     */
    internal var penaltyTaskOneScanner: DropoffCardModel.Task? = null
    /**
     * Holds the card whose start was refused with the blocker error code. The repair form's
     * showTaskDetailBottomSheet event reopens it when the ids match. That event clears it in
     * either case.
     */
    private var repairTaskSingleCardModel: TaskCardModel.SingleTaskCardModel? = null
    // Pairs of dropoff id and the code it was scanned with
    internal val dropoffIdList = mutableListOf<Pair<String, String>>()
    /**
     * The first element of each pair is passed as a battery id to DeployButtonEffect when the
     * deploy button is pressed.
     */
    private val batteryIdList = mutableListOf<Pair<String, String>>()
    // Running battery check jobs, keyed by task id
    internal val swapRequestJobs = mutableMapOf<String, Job>()

    /**
     * The check interval in seconds, used as checkBatteryInterval * 1000 ms before the first check
     * after a start and when a retry is scheduled. Ongoing tasks and start responses overwrite the
     * default of 5.
     */
    private var checkBatteryInterval = 5
    /**
     * The number of check retries. It scales the thresholds in swapLoadingMessage, and ongoing
     * tasks and start responses overwrite the default of 4.
     */
    private var checkBatteryRetry = 4

    /**
     * The start of the current scan timing. It resets when manual input is toggled and after each
     * logged scan, and logQrCodeRead reports the elapsed milliseconds since this value as a
     * duration.
     */
    private var scannerStartTimeMillis = System.currentTimeMillis()

    /**
     * Starts at 1 and goes up after each logged read, so the first scan is reported with count 1,
     * the second with 2, and so on.
     */
    private var scanCount = 1

    /**
     * Handles back presses coming from a child screen with the same logic as the on-screen back
     * button. It returns true so the press is consumed here.
     */
    override val childListener = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            goBackOrSwitchToQrCode()
            return true
        }
    }

    /**
     * The event, deploy-result and blocker collectors are started right after the mode coroutine
     * is launched, so they can receive events before the flag read finishes. Examples:
     * destinationId "d1" with the flag off renders the hotspot flow and fetches nothing. With the
     * flag on, the task flow renders and ongoing tasks are fetched whatever destinationId holds.
     */
    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        coroutineScope.launch {
            enableOneScanner =  experimentManager.getEnableOneScanner(false).first()
            if (destinationId.isNotEmpty() && !enableOneScanner) {
                dropoffTaskFlowEventsManager.logDropoffTaskScannerViewImpression()
                presenter.renderHotspotFlow()
            } else {
                if(enableOneScanner) {
                    oneScannerEventsManager.logOneScannerImpression(destinationId)
                } else {
                    fieldTaskFlowEventsManager.logFieldTaskScannerViewImpression()
                }
                presenter.renderTaskFlow()
                fetchOngoingTasks()
            }
        }
        handleEvents()
        handleDeployResult()
        handleBlockerEvents()
    }

    /**
     * Acts only in one scanner mode. It finishes the tasks of the destination that the dropoff
     * callback recorded when a photo was taken. Clearing the recorded id afterwards means a later
     * detach with no new photo finishes nothing.
     */
    internal fun dropoffPhotoDetached() {
        if (!enableOneScanner) {
            return
        }
        coreFlowDropoffCallback.photoTakenDestinationId?.let { photoTakenDestinationId ->
            finishTasks(photoTakenDestinationId)
        }
        coreFlowDropoffCallback.photoTakenDestinationId = null
    }

    /**
     * Starts three collectors. A repair-form request swaps the blocker for the repair report
     * screen, using the two values of the emitted pair. A go-home request navigates home. A
     * task-detail request closes the blocker and reopens the held card's sheet only when its task
     * id equals the emitted id.
     */
    private fun handleBlockerEvents() {
        blockerViewConnector
            .repairFormFlow
            .onEach {
                router.detachBlocker()
                blockerViewConnector.content = null
                router.attachRepairReportRouter(it.first, it.second)
            }
            .launchIn(coroutineScope)

        blockerViewConnector
            .goHomeFlow
            .onEach {
                router.goHome()
            }
            .launchIn(coroutineScope)
        repairFormCallback
            .showTaskDetailBottomSheet
            .onEach {
                router.detachBlocker()
                blockerViewConnector.content = null
                val model = repairTaskSingleCardModel
                if (model?.taskId == it) {
                    presenter.showTaskBottomSheet(model)
                }
                repairTaskSingleCardModel = null
            }
            .launchIn(coroutineScope)
    }

    /**
     * All screen events go through this one collector, so they are handled one at a time in
     * arrival order. A suspending branch such as handleCameraReady holds back later events until
     * it returns.
     */
    private fun handleEvents() {
        eventStream.observe()
            .onEach { event ->
                when (event) {
                    CoreFlowEvent.BottomSheetCloseButtonClicked -> stateStream.applyState {
                        it.copy(bottomSheetViewModel = null)
                    }
                    CoreFlowEvent.ManualInputButtonClicked -> manualInputButtonClicked()
                    is CoreFlowEvent.StackCardClicked -> {
                        logStackCardClicked(event.item)
                        presenter.expandOrCollapseStackCard(event.item.taskType)
                    }

                    is CoreFlowEvent.SingleCardClicked -> {
                        // Looks the tapped card up by id among the group's items, skipping items
                        // that are not TaskCardModel. The bottom sheet opens only when a match is
                        // found.
                        val id = event.item.id
                        if (enableOneScanner) {
                            oneScannerEventsManager.logOneScannerSingleCardTap(
                                (event.item as? TaskCardModel.SingleTaskCardModel)?.id ?: "",
                                "",
                            )
                        }
                        val model = presenter.taskCardViewGroup.items.firstOrNull { item ->
                            if (item is TaskCardModel) item.id == id else false
                        }

                        model?.let {
                            presenter.showTaskBottomSheet(it as TaskCardModel.SingleTaskCardModel)
                        }
                    }
                    is CoreFlowEvent.DropoffCardClicked -> {
                        // Expands or collapses the tapped dropoff card and logs the tap with an
                        // empty argument.
                        presenter.toggleDropoffCardStack(event.item.id)
                        oneScannerEventsManager.logOneScannerDropoffCardTap("")
                    }
                    is CoreFlowEvent.QrCodeRead -> {
                        handleQrCodeRead(event.code)
                    }
                    is CoreFlowEvent.GoBackClicked -> goBackOrSwitchToQrCode()
                    is CoreFlowEvent.KeyboardImeNext -> {
                        // The input-view analytics event depends only on destinationId, not on the
                        // one scanner flag. The code then goes to the same handler in both cases.
                        if (destinationId.isEmpty()) {
                            fieldTaskFlowEventsManager.logFieldTaskCodeInputViewPlateNumberInput()
                        } else {
                            dropoffTaskFlowEventsManager.logDropoffTaskCodeInputViewPlateNumberInput()
                        }
                        handlePlateNumberInput(event.code)
                    }
                    is CoreFlowEvent.SingleCardButtonClicked -> {
                        logSingleCardClicked(event.item, event.buttonAction)
                        handleSingleCardButtonClicked(event.item, event.buttonAction)
                    }
                    is CoreFlowEvent.StackCardButtonClicked -> {
                        if (enableOneScanner) {
                            // The stacked card's task ids are joined with commas for the log, for
                            // example "a,b,c". A card that is not stacked logs an empty string.
                            val oneScannerTasks =
                                ((event.item as? TaskCardModel.StackedTaskCardModel)?.tasks ?: emptyList())
                                    .joinToString(",") { it.id }
                            oneScannerEventsManager.logOneScannerStackCardButtonTap(
                                oneScannerTasks,
                                event.buttonAction.name,
                            )
                        }
                        handleStackCardButtonClicked(event.item, event.buttonAction)
                    }
                    is CoreFlowEvent.DropoffCardButtonClicked ->
                        handleDropoffButtonClicked(event.first, event.second)
                    is CoreFlowEvent.DeployButtonClicked -> handleDeployButtonClicked()
                    is CoreFlowEvent.BottomSheetCloseButtonClicked -> stateStream.applyState {
                        it.copy(bottomSheetViewModel = null)
                    }
                    is CoreFlowEvent.BottomSheetItemClicked -> handleBottomSheetItemClicked(event.action)
                    is CoreFlowEvent.CameraReady -> handleCameraReady()
                    is CoreFlowEvent.FlashButtonClicked -> handleFlashButtonClicked()
                    is CoreFlowEvent.QrCodeScreenshotTaken -> {
                        currentQrCodeScreenshot = event.value
                    }

                    is CoreFlowEvent.GenericBottomSheetButtonClicked -> {
                        // This exact action string navigates home. Every other action, with null
                        // turned into an empty string, goes to the error sheet handler.
                        if (event.action == "action back to map") {
                            router.goHome()
                        } else {
                            handleErrorBottomSheetButtonClicked(event.action.orEmpty())
                        }
                    }
                    is CoreFlowEvent.GenericBottomSheetCloseButtonClicked -> {
                        genericBottomSheetCloseButtonClicked(event)
                    }
                    is CoreFlowEvent.GenericBottomSheetStateChanged -> genericBottomSheetStateChanged(
                        event.modalBottomSheetValue,
                    )
                    is CoreFlowEvent.BatteryCardButtonClicked -> handleBatteryCardButtonClicked(
                        event.action,
                        event.item,
                    )
                }
            }
            .launchIn(coroutineScope)
    }

    /**
     * Closing any generic sheet clears bottomSheetViewModel. Closing the sheet with the dropoff id
     * also leaves the screen.
     */
    private fun genericBottomSheetCloseButtonClicked(
        event: CoreFlowEvent.GenericBottomSheetCloseButtonClicked,
    ) {
        stateStream.applyState { it.copy(bottomSheetViewModel = null) }
        if (event.id == "dropoff_bottom_sheet_id") {
            router.goHome()
        }
    }

    /**
     * A sheet that becomes hidden first removes the blocker and its content. Then, for the dropoff
     * info sheet, the camera stays stopped when the deploy capacity is reached and code analysis
     * resumes otherwise. A hidden dropoff sheet navigates home.
     */
    private fun genericBottomSheetStateChanged(state: ModalBottomSheetValue) {
        if (state == ModalBottomSheetValue.Hidden) {
            blockerViewConnector.content = null
            router.detachBlocker()
        }
        // Only a hidden sheet goes on to branch on whichever sheet is currently in the state.
        if (state != ModalBottomSheetValue.Hidden) return
        stateStream.withState { coreFlowState ->
            val bottomSheetViewModel = coreFlowState.bottomSheetViewModel
            when (bottomSheetViewModel?.id) {
                "dropoff_bottom_sheet_id" -> router.goHome()
                "dropoff_info_bottom_sheet_id" -> {
                    if (coreFlowState.reachedDeployCapacity) {
                        cameraController.sendCameraEvent(CameraEvent.StopCamera)
                    } else {
                        cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
                    }
                }
            }
        }
    }

    /**
     * The new torch value comes from the current state. It is sent to the camera and persisted by
     * FlashButtonClickedAction on the IO dispatcher, and the same value is written back into
     * state.
     */
    private fun handleFlashButtonClicked() {
        oneScannerEventsManager.logOneScannerFlashButtonTap()
        stateStream.applyState { state ->
            val newTorchValue = !state.enableTorch
            cameraController.sendCameraEvent(CameraEvent.ToggleTorch(newTorchValue))
            coroutineScope.launch(Dispatchers.IO) {
                FlashButtonClickedAction(this@CoreFlowInteractor, newTorchValue)()
            }
            return@applyState state.copy(enableTorch = newTorchValue)
        }
    }

    /**
     * Suspends the event collector until the stored torch setting, which defaults to false, has
     * been read and CameraReadyEffect has applied it.
     */
    private suspend fun handleCameraReady() {
        presenter.initCamera()
        // Read the stored torch setting off the main thread, then apply it on the main thread
        withContext(Dispatchers.IO) {
            val isTorchEnabled = storageManager.getEnableScannerTorch(false).first()
            withContext(Dispatchers.Main) {
                CameraReadyEffect(this@CoreFlowInteractor, isTorchEnabled).execute()
            }
        }
    }

    /**
     * Flips between the scanner and the manual input view. Going to the scanner starts the camera
     * and code analysis unless the deploy capacity was reached. Going to input stops the camera
     * and logs the input view for the active flow. In one scanner mode the tap itself is also
     * logged.
     */
    private fun manualInputButtonClicked() {
        scannerStartTimeMillis = System.currentTimeMillis()
        stateStream.applyState { state ->
            val isQrCodeView = !state.qrCodeView

            if (isQrCodeView) {
                if (!state.reachedDeployCapacity) {
                    cameraController.sendCameraEvent(CameraEvent.StartCamera)
                    cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
                }
                if (enableOneScanner) {
                    oneScannerEventsManager.logOneScannerScanButtonTap()
                }
            } else {
                cameraController.sendCameraEvent(CameraEvent.StopCamera)
                if (destinationId.isEmpty()) {
                    fieldTaskFlowEventsManager.logFieldTaskCodeInputViewImpression()
                } else {
                    dropoffTaskFlowEventsManager.logDropoffTaskCodeInputViewImpression()
                }
                if (enableOneScanner) {
                    oneScannerEventsManager.logOneScannerPlateNumberButtonTap()
                }
            }

            state.copy(qrCodeView = isQrCodeView)
        }
    }

    /**
     * On success, the cards are built first, then OngoingTasksStateUpdate runs, and only then is
     * loading turned off. A null body leaves state as it was. An HTTP error goes through
     * handleHttpError, and every other failure shows the generic toast.
     */
    private fun fetchOngoingTasks() {
        coroutineScope.launch {
            val stateResult = networkManager.launchRequestForResult {
                requestPendingImmediateAction()
            }
            if (stateResult is DataState.Success) {
                stateResult.value.body()?.let {
                    handleOngoingTasks(it)
                    stateStream.applyState(OngoingTasksStateUpdate(this@CoreFlowInteractor, stateResult))
                    stateStream.applyState { state -> state.copy(isLoading = false) }
                }
            } else {
                when (stateResult) {
                    is DataState.HttpError -> handleHttpError(stateResult.responseError)
                    else -> showToastGenericError()
                }
            }
        }
    }

    /**
     * Only tasks whose status is "collected" become cards. Each card starts in LOADING with the
     * detecting message and uses the task token as both id and task id, or an empty string if the
     * token is missing. Battery swap tasks that have a token start a battery check right away with
     * interval 0.
     */
    private fun handleOngoingTasks(response: OngoingTasksResponse) {
        response.tasks?.let { taskList ->
            taskList
                .filter { it.attributes?.status == "collected" }
                .forEach { task ->
                    val taskAttributes = task.attributes?.task
                    val taskType = TaskType.fromString(taskAttributes?.taskType)
                    val vehicleType = VehicleType.fromString(taskAttributes?.associatedItemType)
                    // These are overwritten for each task that has the values, so with several
                    // collected tasks the last one's interval and retry count stay in use.
                    task.attributes?.numInterval?.let { checkBatteryInterval = it }
                    task.attributes?.numRetry?.let { checkBatteryRetry = it }
                    
                    presenter.taskCardViewGroup.addTask(
                        TaskCardModel.SingleTaskCardModel(
                            taskAttributes?.token ?: "",
                            taskType,
                            TaskCardViewModel(
                                getTaskTypeString(context, taskType) + " • " + taskAttributes?.lastThree,
                                context.getString(R.string.detecting_battery),
                                payout = taskAttributes?.payout ?: "",
                                image = ImageResource.Composable {
                                    OngoingTaskPinContent(taskType = taskType, vehicleType = vehicleType)()
                                }
                            ),
                            taskAttributes?.token ?: "",
                            TaskPriority.UNKNOWN,
                            vehicleType,
                            "",
                            TaskCardState.LOADING,
                            numSwapRetry = task.attributes?.numRetry ?: 1,
                            bikeId = taskAttributes?.vehicleToken
                        )
                    )
                    
                    if (taskType == TaskType.BATTERY_SWAP_TASK && taskAttributes != null) {
                        taskAttributes.token?.let { checkBattery(it, 0) }
                    }
                }
        }
    }

    /**
     * A code that is already listed, or already used for a dropoff, starts no request. In one
     * scanner mode the plate goes to the scan endpoint and is logged. Otherwise it goes to the
     * available-vehicle lookup or the dropoff info lookup, depending on destinationId.
     */
    private fun handlePlateNumberInput(code: String) {
        if (enableOneScanner) {
            if (!presenter.taskCardViewGroup.codeExist(code)) {
                scanOrInput(
                    qrCode = null,
                    plateNumber = code
                )

                oneScannerEventsManager.logOneScannerPlateNumberInput(code)
            }
        } else {
            if (destinationId.isEmpty()) {
                if (!presenter.taskCardViewGroup.codeExist(code)) {
                    availableVehicle(
                        qrCode = null,
                        pinCode = code
                    )
                }
            } else {
                if (!dropoffIdList.any { it.second == code }) {
                    dropoffInfo(null, code)
                }
            }
        }
    }

    /**
     * Every read is logged first, duplicates included, so the scan count rises for repeated codes
     * too. In the field and dropoff flows, code analysis stops before the request and the phone
     * vibrates for 600 ms. The success or error handlers resume analysis.
     */
    private fun handleQrCodeRead(qrCode: String) {
        logQrCodeRead()
        // In one scanner mode a code that is already listed is ignored.
        if (enableOneScanner && presenter.taskCardViewGroup.codeExist(qrCode)) return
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

    /**
     * The field flow logs through the last-location callback with the coordinates, which may be
     * null. The dropoff flow logs the duration and count directly. The timer then restarts and the
     * count goes up, so each log reports the gap since the previous read.
     */
    private fun logQrCodeRead() {
        if (destinationId.isEmpty()) {
            locationProvider.getLastLocationOrNull { location ->
                fieldTaskFlowEventsManager.logFieldTaskScannerViewQRCodeScanned(
                    latitude = location?.latitude,
                    longitude = location?.longitude,
                    duration = (System.currentTimeMillis() - scannerStartTimeMillis).toDouble(),
                    count = scanCount
                )
            }
        } else {
            dropoffTaskFlowEventsManager.logDropoffTaskScannerViewQRCodeScanned(
                duration = (System.currentTimeMillis() - scannerStartTimeMillis).toDouble(),
                count = scanCount
            )
        }

        scannerStartTimeMillis = System.currentTimeMillis()
        scanCount++
    }

    /**
     * Sets loading before the request. A null code is sent as an empty string, so exactly one of
     * qrCode and pinCode is normally filled. Success goes to handleAvailableEndpointSuccess, and
     * HTTP errors go to handleHttpError.
     */
    private fun availableVehicle(
        qrCode: String?,
        pinCode: String?,
    ) {
        stateStream.applyState { it.copy(isLoading = true) }
        coroutineScope.launch {
            val stateResult = networkManager.launchRequestForResult {
                AvailableVehicleRequest(
                    this@CoreFlowInteractor,
                    qrCode.orEmpty(),
                    pinCode.orEmpty()
                )()
            }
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

    /**
     * The scanner id is the QR code, or the plate when no QR code is given, so callers must pass
     * at least one of them. A task card and a battery card are each added only when no card with
     * that token exists yet. After that, state receives the display list, the request id and a
     * toast event, and code analysis resumes.
     */
    private fun handleAvailableEndpointSuccess(
        qrCode: String?,
        plateNumber: String?,
        response: Response<PickupInfoResponse>,
    ) {
        val scannerId = qrCode ?: plateNumber!!
        response.body()?.taskInfo?.let { taskInfo ->
            val taskId = taskInfo.token.orEmpty()
            val existingTask = presenter.taskCardViewGroup.findSingleTaskCard(taskId)
            if (existingTask == null) {
                fieldTaskFlowEventsManager.logFieldTaskTaskCardAdded(
                    taskId,
                    taskInfo.taskType.orEmpty(),
                )
                presenter.taskCardViewGroup.addTask(createNewTaskCard(taskInfo, scannerId))
            }
        }
        response.body()?.batteryResponse?.let { batteryInfo ->
            val existingBattery =
                presenter.taskCardViewGroup.findSingleTaskCard(batteryInfo.batteryToken)
            if (existingBattery == null) {
                presenter.taskCardViewGroup.addTask(createNewBatteryCard(batteryInfo, scannerId))
            }
        }
        // This runs after the cards are added so that taskCards holds the updated display list.
        stateStream.applyState {
            it.copy(
                isLoading = false,
                taskCards = presenter.taskCardViewGroup.displayList(),
                requestId = response.getRequestId(),
                shouldShowToast = SingleEvent(Unit),
            )
        }
        cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
        // The screenshot upload runs on the IO dispatcher only when the screenshot experiment is
        // on and the response carries task info.
        coroutineScope.launch(Dispatchers.IO) {
            val experimentToggle = experimentManager.getQrCodeScreenshot().first()
            if (experimentToggle) {
                response.body()?.taskInfo?.let { taskInfo ->
                    takeQrCodeScreenShot(
                        qrCode = qrCode,
                        bikeId = taskInfo.vehicleToken.orEmpty(),
                        taskId = taskInfo.token.orEmpty(),
                    )
                }
            }
        }
    }

    // Uploads the stored screenshot only when it belongs to the given QR code.
    private suspend fun takeQrCodeScreenShot(qrCode: String?, bikeId: String, taskId: String) {
        // A plate entry has no QR code, so no screenshot is uploaded for it. The stored user
        // latitude and longitude are read from storage just before the upload.
        qrCode?.let { code ->
            val screenshot = currentQrCodeScreenshot
            if (screenshot != null && screenshot.first == code) {
                val file = screenshot.second
                val userLatitude = storageManager.getUserLatitude().first()
                val userLongitude = storageManager.getUserLongitude().first()
                uploadQrCodeScreenShot(
                    tempFile = file,
                    bikeId = bikeId,
                    taskId = taskId,
                    latitude = userLatitude,
                    longitude = userLongitude,
                )
            }
        }
    }

    /**
     * Only the vehicle's first task is used. With a destination in the response it becomes a
     * dropoff card. Otherwise a single card is added unless that task id is already present. A
     * battery in the response adds a battery card as well, so one scan can add two cards. State
     * and the camera are updated even when the body is null.
     */
    private fun handleScanEndpointSuccess(
        qrCode: String?,
        plateNumber: String?,
        value: Response<ScanResponse>,
    ) {
        val scannerId = qrCode ?: plateNumber!!
        val scanResponse = value.body()
        if (scanResponse != null) {
            scanResponse.vehicle?.tasks?.firstOrNull()?.let {
                if (scanResponse.destination != null) {
                    val task = createDropoffTask(scanResponse, scannerId)
                    presenter.taskCardViewGroup.addDropoffTask(task)
                } else if (presenter.taskCardViewGroup.findSingleTaskCard(it.taskId.orEmpty()) == null) {
                    // One card per task, so repeated scans of the same vehicle keep one card.
                    val model = createNewTaskCardFromOneScanner(scanResponse, scannerId)
                    presenter.taskCardViewGroup.addTask(model)
                }
            }
            scanResponse.battery?.let {
                val batteryCard = createBatteryCardOneScanner(scanResponse, scannerId)
                presenter.taskCardViewGroup.addBatteryCardOneScanner(batteryCard)
            }
        }
        stateStream.applyState {
            it.copy(
                isLoading = false,
                taskCards = presenter.taskCardViewGroup.displayList(),
                requestId = value.getRequestId(),
                shouldShowToast = SingleEvent(Unit),
            )
        }
        cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
        coroutineScope.launch(Dispatchers.IO) {
            if (experimentManager.getQrCodeScreenshot().first()) {
                scanResponse?.vehicle?.let { vehicle ->
                    takeQrCodeScreenShot(
                        qrCode = qrCode,
                        bikeId = vehicle.metadata?.token.orEmpty(),
                        taskId = vehicle.tasks?.firstOrNull()?.taskId.orEmpty(),
                    )
                }
            }
        }
    }

    /**
     * Sets loading and calls the scan endpoint with empty strings in place of null codes. The
     * success log lists the first task, vehicle, destination, battery and the code used. On an
     * HTTP error the code is handed to handleHttpError so a penalty can be tied to the scanned
     * code.
     */
    private fun scanOrInput(qrCode: String?, plateNumber: String?) {
        stateStream.applyState { it.copy(isLoading = true) }
        coroutineScope.launch {
            val value =
                networkManager.launchRequestForResult {
                    scanOrInputResponse(qrCode = qrCode.orEmpty(), plate = plateNumber.orEmpty())
                }
            when (value) {
                is DataState.Success -> {
                    oneScannerEventsManager.logOneScannerScanEndpointSuccess(
                        value.value.body()?.vehicle?.tasks?.firstOrNull()?.taskId,
                        value.value.body()?.vehicle?.tasks?.firstOrNull()?.taskType,
                        value.value.body()?.vehicle?.metadata?.token,
                        destinationId,
                        value.value.body()?.battery?.token,
                        qrCode ?: plateNumber ?: "",
                    )
                    handleScanEndpointSuccess(
                        qrCode = qrCode,
                        plateNumber = plateNumber,
                        value = value.value,
                    )
                }

                is DataState.GenericError -> {
                    showToastGenericError()
                }

                is DataState.HttpError -> {
                    val error = value.responseError
                    oneScannerEventsManager.logOneScannerScanEndpointFailure(
                        errorStatus = error.status(),
                        errorCode = error.errorCode,
                        code = qrCode ?: plateNumber ?: "",
                    )
                    handleHttpError(responseError = value.responseError, code = qrCode ?: plateNumber!!)
                }
            }
        }
    }

    /**
     * Builds a Start card from a pickup lookup. The priority always comes from fromString(null),
     * the token serves as both id and task id, and the due time is converted from UTC to AM/PM
     * text. The title joins the task type text and the last three characters with " • ".
     */
    private fun createNewTaskCard(response: TaskInfoResponse?, qrCode: String): TaskCardModel.SingleTaskCardModel {
        val token = response?.token ?: ""
        val type = TaskType.fromString(response?.taskType)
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
            NewTaskCard(taskType = type, vehicleType = associateItemType)()
        }
        return TaskCardModel.SingleTaskCardModel(
            id = token,
            taskType = type,
            viewModel = TaskCardViewModel(
                title = title,
                detail = description,
                payout = payout,
                button = button,
                image = vehicleImage
            ),
            taskId = token,
            taskPriority = priority,
            vehicleType = associateItemType,
            code = qrCode,
            state = state,
            dueTime = time,
            4,
            bikeId = vehicleToken,
            lastThree = response?.lastThree
        )
    }


    /**
     * Builds a card from the scan endpoint's first task. A DROPOFF ui flow gets a camera image
     * button with the DROPOFF action, and any other flow gets a Start text button. The optional
     * bottom sheet takes its title, body and actions from the task. Its id is the vehicle token.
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
            NewTaskCardFromOneScanner(taskType = type, vehicleType = associatedItemType)()
        }
        val bottomSheet = response?.vehicle?.tasks?.firstOrNull()?.bottomSheet?.let {
            val uniqueId = response.vehicle?.metadata?.token ?: ""
            TaskCardBottomSheet(
                title = it.title ?: "",
                body = it.body ?: "",
                id = uniqueId,
                actions = it.actions?.mapNotNull { action ->
                    TaskActions.createFromRawValue(action.type, uniqueId)?.let { taskAction ->
                        TaskBottomSheetActionBuilder.createListBottomSheetItem(taskAction)
                    }
                } ?: emptyList()
            )
        }
        return TaskCardModel.SingleTaskCardModel(
            id = taskId,
            taskType = type,
            viewModel = TaskCardViewModel(
                title = title,
                detail = description,
                payout = payout,
                button = rightButton,
                image = vehicleImage,
                bottomSheet = bottomSheet
            ),
            taskId = taskId,
            taskPriority = priority,
            vehicleType = associatedItemType,
            code = code,
            state = state,
            dueTime = time,
            4,
            bikeId = vehicleToken,
            lastThree = plateNumberLastThree
        )
    }


    /**
     * Builds a battery card with two actions taken from the scan response. A missing primary
     * action type is passed to fromString as an empty string, while a missing secondary type is
     * passed as null.
     */
    private fun createBatteryCardOneScanner(response: ScanResponse, code: String): BatteryCardModel.Battery =
        BatteryCardModel.Battery(
            id = response.battery?.token ?: "",
            scanCode = code,
            message = response.battery?.message ?: "",
            primaryAction = BatteryCardModel.ButtonAction(
                message = response.battery?.primaryAction?.displayMessage ?: "",
                action = BatteryCardModel.Action.fromString(response.battery?.primaryAction?.type ?: "")
            ),
            secondAction = BatteryCardModel.ButtonAction(
                message = response.battery?.secondaryAction?.displayMessage ?: "",
                action = BatteryCardModel.Action.fromString(response.battery?.secondaryAction?.type)
            )
        )

    /**
     * Builds a dropoff card task from the first task of the scanned vehicle and the destination.
     * The capacity defaults to 0 and text fields default to empty strings. Both the scan success
     * path and the one-scanner penalty path use it.
     */
    internal fun createDropoffTask(response: ScanResponse, code: String): DropoffCardModel.Task =
        DropoffCardModel.Task(
            plateNumber = response.vehicle?.metadata?.plateNumberLastThree ?: "",
            taskId = response.vehicle?.tasks?.firstOrNull()?.taskId ?: "",
            code = code,
            destinationId = response.destination?.id ?: "",
            destinationType = response.destination?.type ?: "",
            destinationCapacity = response.destination?.capacity ?: 0,
            state = TaskCardState.INITIAL,
            icon = ImageResource.Composable { DropoffTaskPinContent(response)() }
        )

    /**
     * The battery token serves as id, task id and title suffix. For example, token "abc12345"
     * gives a title ending in "• 345". Because the type is BATTERY, pressing Start on this card
     * leads to pickupBattery rather than startTask.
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
            blockedContent()
        }
        return TaskCardModel.SingleTaskCardModel(
            id = id,
            taskType = type,
            viewModel = TaskCardViewModel(
                title = title,
                detail = description,
                payout = payout,
                button = button,
                image = vehicleImage
            ),
            taskId = token,
            taskPriority = priority,
            vehicleType = null,
            code = code,
            state = state,
        )
    }

    /**
     * Sets loading and looks up dropoff info by QR code or pin, sending empty strings for
     * whichever is null. A success with a body records the dropoff. HTTP errors go to the dropoff
     * error handler, and generic errors clear loading and show a toast.
     */
    private fun dropoffInfo(qrCode: String? = null, pinCode: String? = null) {
        stateStream.applyState { it.copy(isLoading = true) }
        coroutineScope.launch {
            when(val state = networkManager.launchRequestForResult {
                requestDropoffInfo(qrCode = qrCode.orEmpty(), pinCode = pinCode.orEmpty())
            }) {

                is DataState.Success -> {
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

    /**
     * A non-empty dropoff id is appended with its code, and fullness is then checked against the
     * new list size. Example: capacity 3 with 3 recorded entries is full and the camera stops;
     * capacity 3 with 2 entries resumes code analysis. The request id, fullness, size and capacity
     * all go to DropoffInfoSuccessUpdate.
     */
    private fun handleDropoffInfoSuccess(code: String, response: DropoffInfoResponse, requestId: String?) {
        response.data?.id?.takeIf { it.isNotEmpty() }?.let { id ->
            dropoffIdList.add(id to code)
        }
        val capacity = response.destination?.capacity ?: 0
        val size = dropoffIdList.size
        // A capacity of 0 never counts as full
        val isFull = capacity != 0 && size >= capacity
        stateStream.applyState(DropoffInfoSuccessUpdate(requestId.orEmpty(), isFull, size, capacity))
        if (isFull) {
            cameraController.sendCameraEvent(CameraEvent.StopCamera)
        } else {
            cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
        }
    }

    /**
     * Vibrates first. Then the error's data is turned to JSON text and parsed into a ScanResponse
     * with Moshi, so the penalty can be shown with its dropoff task. When the error carries no
     * data, only the vibration happens.
     */
    private fun handleDeployPenaltyOneScanner(responseError: ResponseError, scanCode: String) {
        activity.vibratePhone(600L)

        val adapter = moshi.adapter(ScanResponse::class.java)
        responseError.data()?.toString()?.let { jsonData ->
            val response = adapter.fromJson(jsonData)
            // Only remember a penalty task when the vehicle carries at least one task
            if (response?.vehicle?.tasks?.firstOrNull() != null) {
                penaltyTaskOneScanner = createDropoffTask(response, scanCode)
            }
            stateStream.applyState { state ->
                DeployPenaltyOneScannerUpdate(responseError, this)(state).copy(
                    responseError = responseError,
                    penaltyTaskOneScanner = penaltyTaskOneScanner
                )
            }
        }
    }

    /**
     * For the vehicle penalty status, the task id and the destination's remaining hotspot capacity
     * are read from the error data, defaulting to "" and 0. The task id is stored with the scanned
     * code, the penalty sheet is shown through the state update, and the impression is logged.
     * Every other status goes to handleHttpError.
     */
    private fun handleDropoffInfoHttpError(responseError: ResponseError, code: String) {
        if (responseError.status() == VEHICLE_PENALTY_STATUS) {
            activity.vibratePhone(600L)
            val taskId: String = responseError.data()?.get("task_id")?.asString ?: ""
            penaltyTask = taskId to code
            val remainingCapacity = responseError.data()?.getAsJsonObject(
                "destination"
            )?.get("hotspot_remaining_capacity")?.asInt ?: 0
            stateStream.applyState { state ->
                DropoffInfoHttpErrorUpdate(responseError, this, remainingCapacity)(state).copy(
                    responseError = responseError,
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

    /**
     * Passes the card's task id, type, priority and last three characters, plus the card itself,
     * so a blocker error can hold the card for later.
     */
    private fun startTask(singleTaskCardModel: TaskCardModel.SingleTaskCardModel) {
        startTaskApi(
            singleTaskCardModel.taskId,
            singleTaskCardModel.taskType,
            singleTaskCardModel.taskPriority,
            singleTaskCardModel.lastThree,
            singleTaskCardModel
        )
    }

    /**
     * Loading is cleared as soon as any result arrives. A success with a body goes to
     * handleStartEndpointSuccess, which may suspend this coroutine for the check interval. A
     * generic error marks the card with the default error text.
     */
    private fun startTaskApi(
        taskId: String,
        taskType: TaskType? = null,
        taskPriority: TaskPriority? = null,
        lastThree: String? = null,
        singleTaskCardModel: TaskCardModel.SingleTaskCardModel? = null
    ) {
        coroutineScope.launch {
            val result = networkManager.launchRequestForResult { startTaskResponse(taskId) }
            stateStream.applyState { it.copy(isLoading = false) }
            when (result) {
                is DataState.Success -> {
                    result.value.body()?.let {
                        handleStartEndpointSuccess(taskId, it, result.value.getRequestId())
                    }
                }

                is DataState.GenericError -> {
                    fieldTaskFlowEventsManager.logFieldTaskPickupTaskFailed(
                        taskId,
                        taskType?.type ?: "",
                        taskPriority?.name?.lowercase() ?: "",
                        null
                    )
                    handleStartTaskError(taskId, null)
                }

                is DataState.HttpError -> {
                    // This error code opens the blocker with the vehicle's last three characters,
                    // holds the card for the repair flow and removes it from the list. Any other
                    // HTTP error marks the card with the error and logs it for the active flow.
                    if (result.responseError.errorCode == BLOCKER_ERROR_CODE) {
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
                                errorStatus = result.responseError.status() ?: "",
                                errorCode = result.responseError.errorCode,
                                batteryIds = ""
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

    /**
     * Logs success for the active flow. A battery swap task enters the swap state and starts
     * checking after the interval. Any other task is marked finished and dismissed after 4 seconds
     * in a separate coroutine.
     */
    private suspend fun handleStartEndpointSuccess(
        taskId: String,
        response: StartTaskResponse,
        requestId: String,
    ) {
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
            presenter.taskCardViewGroup.updateSwapTaskStatus(
                taskId, retryNumber - 1,
                response.task?.collectedUserMessage ?: swapLoadingMessage(retryNumber),
                errorMessage = null,
            )
            stateStream.applyState { state ->
                state.copy(
                    taskCards = presenter.taskCardViewGroup.displayList(),
                    requestId = requestId,
                )
            }

            // These are kept only when the response has them. Otherwise the values from an earlier
            // start, or the defaults, stay in use.
            response.detectInterval?.let { checkBatteryInterval = it }
            response.retryNumber?.let { checkBatteryRetry = it }

            // Start Checker
            delay(checkBatteryInterval * 1000L)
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

            coroutineScope.launch {
                delay(4000L)
                dismissSingleCard(taskId)
            }
        }
    }

    private fun handleErrorBottomSheetButtonClicked(discardTask: String) {
        // Starts as false. ErrorBottomSheetButtonClickedUpdate sets it while the state is updated,
        // and it is read after applyState returns to choose what the camera does.
        val reachedDeployCapacity = Ref.BooleanRef()
        // The penalty sheet's action takes the held penalty tasks in; any other action only closes
        // the sheet. The error is cleared in the same update.
        stateStream.applyState { state ->
            ErrorBottomSheetButtonClickedUpdate(discardTask, this, reachedDeployCapacity)(state)
                .copy(responseError = null)
        }

        // Reaching the deploy capacity stops the camera. Any other outcome resumes code analysis.
        if (reachedDeployCapacity.element) {
            cameraController.sendCameraEvent(CameraEvent.StopCamera)
        } else {
            cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
        }
    }

    /**
     * The thresholds are fractions of checkBatteryRetry. With 4 retries they are about 2.67 and
     * 1.33: numRetry 4 or 3 gives the first message, 2 gives the second, and 1 or 0 gives the
     * "taking longer" message.
     */
    private fun swapLoadingMessage(numRetry: Int): String {
        return when {
            numRetry >= checkBatteryRetry * TWO_THIRD -> {
                context.getString(R.string.detecting_battery)
            }

            numRetry >= checkBatteryRetry * ONE_THIRD -> {
                context.getString(R.string.still_detecting_battery)
            }

            else -> {
                context.getString(R.string.detecting_battery_is_taking_longer)
            }
        }
    }

    /**
     * Shows the error's title and body on the card, or the generic text when there is no response
     * error, along with any request id. The no-task status also opens the no-task sheet.
     */
    private fun handleStartTaskError(id: String, responseError: ResponseError?) {
        presenter.taskCardViewGroup.updateTaskCardError(
            id = id,
            errorDetails = responseError?.errorTitleAndBody()
                ?: context.getString(R.string.something_went_wrong),
            requestId = responseError?.requestId
        )
        stateStream.applyState { state ->
            state.copy(
                taskCards = presenter.taskCardViewGroup.displayList()
            )
        }
        if (responseError != null && responseError.status() == "collect_bike_no_task") {
            handleNoTaskError(responseError)
        }
    }

    /**
     * If writing the EXIF location throws, the upload is skipped without notice. Otherwise the
     * JPEG is sent as the "image" form part with the bike id and task id as text parts, and the
     * request result is not used.
     */
    internal suspend fun uploadQrCodeScreenShot(
        tempFile: File,
        bikeId: String,
        taskId: String,
        latitude: Double,
        longitude: Double
    ) {
        try {
            // Store geo coordinates to image
            storeGeoCoordinatesToImage(tempFile, latitude, longitude)
        } catch (e: Exception) {
            return
        }

        // Create MultiParts
        val type = "text/plain".toMediaTypeOrNull()
        val mediaType = "image/jpeg".toMediaTypeOrNull()
        val geoCoordinatedPart = bikeId.toRequestBody(type)
        val taskIdPart = taskId.toRequestBody(type)
        val fileBody = tempFile.asRequestBody(mediaType)

        // Api Call to upload image
        networkManager.launchRequestForResult {
            networkManager.service.uploadQrCodeImage(
                MultipartBody.Part.createFormData(
                    "image", "image1.jpeg", fileBody
                ),
                geoCoordinatedPart,
                taskIdPart,
            )
        }
    }

    /**
     * Writes latitude and longitude as degree/minute/second strings with their N/S and E/W refs,
     * sets a fixed orientation value, and saves the tags back into the same file.
     */
    private fun storeGeoCoordinatesToImage(
        tempFile: File,
        latitude: Double,
        longitude: Double
    ) {
        ExifInterface(tempFile.absolutePath).apply {
            setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitude.convert())
            setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, if (latitude < 0) "S" else "N")
            setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitude.convert())
            setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, if (longitude < 0) "W" else "E")
            setAttribute(ExifInterface.TAG_ORIENTATION, "6")
            saveAttributes()
        }
    }

    // Formats a coordinate as EXIF degrees/minutes/seconds rationals
    private fun Double.convert(): String {
        // Example: -33.25 becomes 33.25, giving 33 degrees, then 0.25 × 60 = 15 minutes, then 0
        // seconds, so "33/1,15/1,0/1000". Seconds are kept as thousandths, and the sign is written
        // separately as a ref tag.
        var latitude = this
        latitude = Math.abs(latitude)

        return buildString {
            append(latitude.toInt())
            append("/1,")

            latitude = latitude * 60 - latitude.toInt() * 60.0

            append(latitude.toInt())
            append("/1,")

            latitude = latitude * 60 - latitude.toInt() * 60.0

            val codeValue = (latitude * 1000).toInt()

            append(codeValue)
            append("/1000")
        }
    }

    internal fun checkBattery(taskId: String, swapBatteryInterval: Int) {
        // Cancelling first means a restart or retry never leaves two checks running for the same
        // task. The new job runs CheckBatteryRoutine with the given interval and takes the old
        // job's place in the map.
        swapRequestJobs[taskId]?.cancel()
        swapRequestJobs[taskId] = coroutineScope.launch {
            CheckBatteryRoutine(swapBatteryInterval, this@CoreFlowInteractor, taskId)()
        }
    }

    /**
     * Logs the finish, marks the card finished with the incident id as request id, and vibrates.
     * The card is dismissed 4 seconds later so the finished state stays visible until then.
     */
    internal fun handleSwapSuccess(taskId: String, incidentId: String?) {
        fieldTaskFlowEventsManager.logFieldTaskSwapBatteryFinish(taskId)

        presenter.taskCardViewGroup.updateTaskCardFinished(taskId)
        stateStream.applyState { state ->
            state.copy(
                taskCards = presenter.taskCardViewGroup.displayList(),
                requestId = incidentId.orEmpty()
            )
        }

        activity.vibratePhone(600)
        coroutineScope.launch {
            // Keep the finished card visible briefly before dismissing it
            delay(4000)

            dismissSingleCard(taskId)
        }
    }

    /**
     * Does nothing when no single card has this id. A retriable status lowers the card's retry
     * count by one, and any other status sets it to 0. The message uses the count before the
     * change.
     */
    internal fun handleSwapError(taskId: String, error: ResponseError) {
        presenter.taskCardViewGroup.items.find { it is TaskCardModel && it.id == taskId }
            ?.let { it as? TaskCardModel.SingleTaskCardModel }
            ?.let { cardModel ->
                val numSwapRetry = if (error.isRetriableError()) {
                    cardModel.numSwapRetry - 1
                } else {
                    0
                }
                presenter.taskCardViewGroup.updateSwapTaskStatus(
                    taskId = taskId,
                    numRemainingRetry = numSwapRetry,
                    loadingMessage = swapLoadingMessage(cardModel.numSwapRetry),
                    errorMessage = error.body(),
                )

                stateStream.applyState { state ->
                    state.copy(
                        taskCards = presenter.taskCardViewGroup.displayList(),
                        requestId = error.requestId ?: ""
                    )
                }

                // Example: 3 retries left with a retriable error schedules another check after the
                // interval. With 0 retries left, or a non-retriable error, the detection error is
                // logged instead.
                if (shouldRetryCheckBattery(error, cardModel.numSwapRetry)) {
                    checkBattery(taskId, checkBatteryInterval)
                } else {
                    // No further retry: log the battery detection error
                    fieldTaskFlowEventsManager.logFieldTaskDetectBatteryError(
                        taskId = taskId,
                        errorCode = error.errorCode.toString(),
                        status = error.status()
                            .toString()
                    )
                }
            }
    }

    private fun shouldRetryCheckBattery(error: ResponseError, numRetry: Int): Boolean {
        return numRetry > 0 && error.isRetriableError()
    }

    /**
     * Only the "battery_swap_not_complete" status counts as retriable.
     */
    private fun ResponseError.isRetriableError() = status() == "battery_swap_not_complete"

    /**
     * All given battery ids go in one request. Success marks every pickup battery card finished,
     * HTTP errors go to handleHttpError, and other failures show a toast.
     */
    private fun pickupBattery(batteryIds: List<String>) {
        coroutineScope.launch {
            when (val result = networkManager.launchRequestForResult {
                pickupBatteryResponse(batteryIds)
            }) {
                is DataState.Success -> {
                    handlePickupBatteriesSuccess()
                }

                is DataState.HttpError -> handleHttpError(result.responseError)

                is DataState.GenericError -> showToastGenericError()
            }
        }
    }

    private fun handlePickupBatteriesSuccess() {
        presenter.taskCardViewGroup.updatePickupBatteryFinished()
        stateStream.applyState { state ->
            state.copy(false, taskCards = presenter.taskCardViewGroup.displayList())
        }
    }

    /**
     * For START, a stack of batteries is picked up in one request, while any other stack starts
     * each unfinished task with its own request. If no stack of that type is found, nothing
     * happens. OKAY removes the stack, and DROPOFF starts the one-scanner deploy with all of the
     * stack's task ids.
     */
    private fun handleStackCardButtonClicked(
        item: TaskCardModel,
        buttonAction: ButtonAction,
    ) {
        when (buttonAction) {
            ButtonAction.START -> {
                val stackedTaskCard =
                    presenter.taskCardViewGroup.findStackTaskCard(item.taskType) ?: return
                presenter.taskCardViewGroup.updateStackCardLoading(item.taskType)
                stateStream.applyState { state ->
                    state.copy(
                        taskCards = presenter.taskCardViewGroup.displayList()
                    )
                }
                if (stackedTaskCard.taskType == TaskType.BATTERY) {
                    pickupBattery(stackedTaskCard.tasks.map { it.id })
                } else {
                    stackedTaskCard.tasks.filter {
                        it.state != TaskCardState.FINISHED
                    }.forEach {
                        startTask(it)
                    }
                }
            }

            ButtonAction.OKAY -> {
                presenter.taskCardViewGroup
                    .dismissStackedCard(
                        item.taskType
                    )
                stateStream.applyState { state ->
                    state.copy(
                        taskCards = presenter.taskCardViewGroup.displayList()
                    )
                }
            }

            ButtonAction.DROPOFF -> {
                handleDeployButtonClickedOneScanner(item)
            }

            else -> {}
        }
    }

    /**
     * START begins the task, OKAY removes the card, and DROPOFF starts the one-scanner deploy.
     * Other actions do nothing.
     */
    private fun handleSingleCardButtonClicked(item: TaskCardModel, buttonAction: ButtonAction) {
        when (buttonAction) {
            ButtonAction.START -> {
                handleStartButtonClicked(item)
            }

            ButtonAction.OKAY -> {
                dismissSingleCard(item.id)
            }

            ButtonAction.DROPOFF -> {
                handleDeployButtonClickedOneScanner(item)
            }

            else -> {}
        }
    }

    /**
     * A swap card shows the ejecting message with its current retry count. A battery card is
     * picked up and shows loading. Any other card shows loading. Every type except a bare battery
     * is then started, and the display list is published once after these changes.
     */
    private fun handleStartButtonClicked(item: TaskCardModel) {
        when {
            item.taskType == TaskType.BATTERY_SWAP_TASK -> {
                presenter.taskCardViewGroup.updateSwapTaskStatus(
                    item.id,
                    (item as TaskCardModel.SingleTaskCardModel).numSwapRetry,
                    context.getString(R.string.ejecting_battery),
                    null
                )
            }
            item.taskType == TaskType.BATTERY -> {
                pickupBattery(listOf(item.id))
                presenter.taskCardViewGroup.updateSingleCardLoading(item.id)
            }
            else -> {
                presenter.taskCardViewGroup.updateSingleCardLoading(item.id)
            }
        }

        if (item.taskType != TaskType.BATTERY) {
            defaultCardOf(item)?.let { card ->
                startTask(card)
            }
        }

        stateStream.applyState {
            it.copy(
                taskCards = presenter.taskCardViewGroup.displayList()
            )
        }
    }

    /**
     * Logs the action's raw value and applies BottomSheetItemClickedReducer before dispatching to
     * the handler for the action type.
     */
    private fun handleBottomSheetItemClicked(action: ListBottomSheetAction) {
        taskBottomSheetEventsManager.logTaskBottomSheetActionTap(action.rawValue)
        stateStream.applyState(BottomSheetItemClickedReducer)
        when (action) {
            is TaskActions.UnlockBattery -> handleUnlockBattery(action)
            is TaskActions.Restart -> handleRestart(action)
            is TaskActions.VehicleInfo -> handleVehicleInfoAction(action)
            is TaskActions.Info -> handleInfoAction(action)
            is TaskActions.ReportMissing -> handleReportMissing(action)
            is TaskActions.ReportBroken -> handleReportBroken(action)
            is TaskActions.Ring -> handleRingAction(action)
            is TaskActions.CancelTask -> handleCancelTaskAction(action)
            is TaskActions.Cancel -> handleCancelAction(action)
        }
    }

    /**
     * Only the token is passed to startTaskApi, so failure logs get an empty type and priority,
     * and a blocker error gets empty last three characters and no held card.
     */
    private fun handleUnlockBattery(action: TaskActions.UnlockBattery) {
        stateStream.applyState { it.copy(isLoading = true) }
        action.token?.let { startTaskApi(it) }
    }

    /**
     * For a swap card, the running check is cancelled and the card is reset to 4 retries with the
     * ejecting message before the task starts again. Without a token nothing is started, though
     * the swap card has already been reset.
     */
    private fun handleRestart(action: TaskActions.Restart) {
        val card = presenter.taskCardViewGroup.findSingleTaskCard(action.token)
        if (card?.taskType == TaskType.BATTERY_SWAP_TASK) {
            swapRequestJobs[card.taskId]?.cancel()
            presenter.taskCardViewGroup.updateSwapTaskStatus(
                card.id,
                4,
                context.getString(R.string.ejecting_battery),
                null
            )
            stateStream.applyState { it.copy(taskCards = presenter.taskCardViewGroup.displayList()) }
        }
        action.token?.let {
            startTaskApi(taskId = it, lastThree = card?.lastThree)
        }
    }

    /**
     * Removes the card locally when a card with this token exists. No request is made.
     */
    private fun handleCancelAction(action: TaskActions.Cancel) {
        if (presenter.taskCardViewGroup.findSingleTaskCard(action.token) != null) {
            dismissSingleCard(action.token!!)
        }
    }

    /**
     * A card that was never started is removed locally. A card in any other state opens the
     * cancel-task screen. Without a matching card nothing happens.
     */
    private fun handleCancelTaskAction(action: TaskActions.CancelTask) {
        presenter.taskCardViewGroup.findSingleTaskCard(action.token)?.let {
            if (it.state == TaskCardState.INITIAL) {
                dismissSingleCard(action.token!!)
            } else {
                router.attachCancelTask(action.token ?: "")
            }
        }
    }

    private fun handleInfoAction(action: TaskActions.Info) {
        action.vehicleToken?.let { fetchInfo(it) }
    }

    /**
     * A successful response with a body opens the list screen with that page. HTTP errors go to
     * handleHttpError, and other failures show a toast.
     */
    private fun fetchInfo(vehicleToken: String) {
        coroutineScope.launch {
            when (val response = networkManager.launchRequestForResult {
                requestFetchInfo(vehicleToken)
            }) {
                is DataState.Success -> {
                    val page = response.value.body()
                    page?.let { router.attachBDList(it) }
                }
                is DataState.HttpError -> handleHttpError(response.responseError)
                is DataState.GenericError -> showToastGenericError()
            }
        }
    }

    private fun handleVehicleInfoAction(action: TaskActions.VehicleInfo) {
        action.vehicleToken?.let { fetchVehicleInfo(it) }
    }

    /**
     * Opens the vehicle details screen directly, passing an empty second argument. No request is
     * made here.
     */
    private fun fetchVehicleInfo(vehicleToken: String) {
        router.attachVehicleDetails(vehicleToken, "")
    }

    private fun handleReportMissing(action: TaskActions.ReportMissing) {
        router.attachMarkMissing(action.token ?: "")
    }

    private fun handleReportBroken(action: TaskActions.ReportBroken) {
        fieldTaskFlowEventsManager.logFieldTaskMarkBrokenTap()
        router.attachMarkBroken(action.token ?: "")
    }

    /**
     * Success shows the ringing toast. An HTTP error shows the error title, or an empty toast when
     * there is none.
     */
    private fun handleRingAction(action: TaskActions.Ring) {
        coroutineScope.launch {
            when (val response = networkManager.launchRequestForResult {
                ringActionResponse(action)
            }) {
                is DataState.Success -> {
                    Toast.makeText(context, context.getText(R.string.ringing), Toast.LENGTH_LONG).show()
                }
                is DataState.GenericError -> showToastGenericError()
                is DataState.HttpError -> Toast.makeText(context, response.responseError.title() ?: "", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * A stacked card stands in as its first task, or null when the stack is empty.
     */
    private fun defaultCardOf(item: TaskCardModel): TaskCardModel.SingleTaskCardModel? {
        return when (item) {
            is TaskCardModel.SingleTaskCardModel -> item as TaskCardModel.SingleTaskCardModel
            is TaskCardModel.StackedTaskCardModel -> (item as TaskCardModel.StackedTaskCardModel).tasks.firstOrNull()
        }
    }

    /**
     * Logs the tapped card's task id and action name to the one-scanner or field-task log,
     * whichever flow is active.
     */
    private fun logSingleCardClicked(item: TaskCardModel, buttonAction: ButtonAction) {
        defaultCardOf(item)?.let { card ->
            if (enableOneScanner) {
                oneScannerEventsManager.logOneScannerSingleCardButtonTap(
                    card.taskId,
                    buttonAction.name
                )
            } else {
                fieldTaskFlowEventsManager.logFieldTaskSingleTaskCardButtonTap(
                    card.taskId,
                    card.taskType.type,
                    buttonAction.name
                )
            }
        }
    }

    /**
     * Joins the stacked card's task ids with commas. The tap is logged only in one scanner mode.
     */
    private fun logStackCardClicked(item: TaskCardModel) {
        if (enableOneScanner) {
            val tasks = (item as? TaskCardModel.StackedTaskCardModel)?.tasks
                ?.joinToString(",") { it.taskId }.orEmpty()
            oneScannerEventsManager.logOneScannerStackCardTap(tasks)
        }
    }

    /**
     * Logs how many dropoffs were recorded, reads the skip-photo experiment flag on the IO
     * dispatcher, and then runs DeployButtonEffect with the dropoff and battery ids.
     */
    private fun handleDeployButtonClicked() {
        dropoffTaskFlowEventsManager.logDropoffTaskCompleteButtonTapped(
            dropoffIdList.size
        )
        // The dropoff and battery ids are copied to plain lists on the calling thread before
        // switching to the worker thread.
        val tasks = dropoffIdList.map { it.first }
        val batteries = batteryIdList.map { it.first }
        coroutineScope.launch(Dispatchers.IO) {
            val skipped = experimentManager.getSkipDropOffPhoto().first()
            // The deploy effect runs on the main dispatcher.
            withContext(Dispatchers.Main) {
                DeployButtonEffect(
                    skipDropoffPhoto = skipped,
                    interactor = this@CoreFlowInteractor,
                    taskIds = tasks,
                    batteryIds = batteries
                ).execute()
            }
        }
    }

    /**
     * A single card contributes its task id and a stack contributes all of its task ids. The
     * skip-photo flag is read on the IO dispatcher before the action runs on the main dispatcher.
     */
    private fun handleDeployButtonClickedOneScanner(taskCardModel: TaskCardModel) {
        coroutineScope.launch(Dispatchers.IO) {
            val isSkipDropoff = experimentManager.getSkipDropOffPhoto().first()
            val taskIds = when (taskCardModel) {
                is TaskCardModel.SingleTaskCardModel -> listOf(taskCardModel.taskId)
                is TaskCardModel.StackedTaskCardModel -> taskCardModel.tasks.map { it.taskId }
            }
            withContext(Dispatchers.Main) {
                DeployButtonClickedOneScannerAction(
                    skipDropoffPhoto = isSkipDropoff,
                    interactor = this@CoreFlowInteractor,
                    taskIds = taskIds
                )()
            }
        }
    }

    /**
     * Each result the dropoff worker emits is reduced into state through DeployResultUpdate, for
     * as long as coroutineScope lives.
     */
    private fun handleDeployResult() {
        dropoffTaskWorker.resultFlow
            .onEach { stateStream.applyState(DeployResultUpdate(it)) }
            .launchIn(coroutineScope)
    }

    /**
     * Applies HttpErrorUpdate first, then picks the no-task sheet, the one-scanner penalty path or
     * the error sheet by status. Code analysis always resumes afterwards. The code is only used by
     * the penalty branch and defaults to an empty string.
     */
    private fun handleHttpError(responseError: ResponseError, code: String = "") {
        stateStream.applyState(HttpErrorUpdate(responseError))
        when {
            responseError.status() == NO_TASK_ERROR_CODE -> {
                handleNoTaskError(responseError)
            }
            responseError.status() == VEHICLE_PENALTY -> {
                handleDeployPenaltyOneScanner(responseError, code)
            }
            else -> {
                showErrorBottomSheet(responseError)
            }
        }
        cameraController.sendCameraEvent(CameraEvent.StartCodeAnalysis)
    }

    private fun handleNoTaskError(responseError: ResponseError) {
        presenter.showNoTaskBottomSheet(responseError)
    }

    private fun showErrorBottomSheet(responseError: ResponseError) {
        stateStream.applyState(ErrorBottomSheetStateUpdate(responseError, interactor = this))
    }

    /**
     * Removes the card from the group and republishes the display list so the screen stops showing
     * it.
     */
    private fun dismissSingleCard(id: String) {
        presenter.taskCardViewGroup.dismissSingleCard(id)
        stateStream.applyState { state ->
            state.copy(taskCards = presenter.taskCardViewGroup.displayList())
        }
    }

    internal fun showToastGenericError() {
        Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
    }

    /**
     * From the scanner view this leaves the screen. From the manual input view it switches back to
     * the scanner through SwitchToQrCodeState.
     */
    private fun goBackOrSwitchToQrCode() {
        stateStream.withState {
            if (it.qrCodeView) {
                router.goBack()
            } else {
                stateStream.applyState(SwitchToQrCodeState)
            }
        }
    }

    /**
     * START finishes every task at the card's destination. OKAY removes the card. DROPOFF logs the
     * camera tap and opens the dropoff photo screen with the card's task ids and no battery ids.
     */
    private fun handleDropoffButtonClicked(model: DropoffCardModel, action: ButtonAction) {
        when (action) {
            ButtonAction.START -> finishTasks(model.id)
            ButtonAction.OKAY -> presenter.dismissDropoffCard(model.id)
            ButtonAction.DROPOFF -> {
                val taskIds = model.tasks.map { it.taskId }
                oneScannerEventsManager.logOneScannerDropoffCardCameraButtonTap(
                    taskIds = taskIds.joinToString(","),
                    destinationId = model.destinationId,
                    destinationType = model.destinationType
                )
                router.attachDropoffPhoto(
                    taskIds = taskIds,
                    batteryIds = emptyList(),
                    destinationId = model.destinationId,
                    destinationType = model.destinationType,
                    oneScanner = enableOneScanner
                )
            }
            else -> {}
        }
    }

    private fun finishTasks(destinationId: String) {
        // FinishDropoffTasksUpdate reads the current state and the interactor to finish the tasks
        // of this destination.
        stateStream.withState(FinishDropoffTasksUpdate(destinationId, this))
    }

    /**
     * Calls the finish endpoint for one task. An HTTP error marks that task's dropoff card as
     * failed, and success marks it done; both are logged. A generic error changes no card. The
     * result is returned so the caller can act on it.
     */
    internal suspend fun finishTask(
        taskId: String,
        destinationId: String,
        destinationType: String
    ): DataState<Response<EmptyResponse>> {
        val response = networkManager.launchRequestForResult {
            networkManager.service.finish(
                id = taskId,
                destinationId = destinationId,
                destinationType = destinationType
            )
        }
        when (response) {
            is DataState.GenericError -> {
                // No action
            }
            is DataState.HttpError -> {
                presenter.updateDropoffCardError(
                    destinationId = destinationId,
                    taskId = taskId
                )
                oneScannerEventsManager.logOneScannerFinishEndpointFailure(
                    errorStatus = response.responseError.status(),
                    errorCode = response.responseError.errorCode,
                    taskId = taskId
                )
            }
            is DataState.Success -> {
                presenter.updateDropoffCardSuccess(
                    destinationId = destinationId,
                    taskId = taskId
                )
                oneScannerEventsManager.logOneScannerFinishEndpointSuccess(
                    taskId = taskId,
                    destinationId = destinationId,
                    destinationType = destinationType
                )
            }
        }
        return response
    }

    /**
     * Shows loading on the battery cards before BatteryCardButtonEffect runs the chosen action in
     * a new coroutine.
     */
    private fun handleBatteryCardButtonClicked(action: BatteryCardModel.Action, item: BatteryCardModel) {
        presenter.taskCardViewGroup.updateBatteryCardLoading()
        stateStream.applyState { it.copy(taskCards = presenter.taskCardViewGroup.displayList()) }
        coroutineScope.launch {
            BatteryCardButtonEffect(action, interactor = this@CoreFlowInteractor, item = item).execute()
        }
    }

    /**
     * Status strings here are compared with ResponseError.status(). VEHICLE_PENALTY_STATUS and
     * VEHICLE_PENALTY hold the same text: the first is used by the dropoff info path and the
     * second by handleHttpError.
     */
    companion object {
        const val TASK_ID = "task_id"
        const val BIKE_ID = "bike_id"
        const val DESTINATION = "destination"
        const val HOTSPOT_REMAINING_CAPACITY = "hotspot_remaining_capacity"
        const val COLLECTED = "collected"
        const val DISMISS = "dismiss"
        const val COLLECT_BIKE_NO_TASK = "collect_bike_no_task"
        /**
         * startTaskApi compares this value with the error code to decide whether to open the
         * blocker.
         */
        private const val BLOCKER_ERROR_CODE = 419
        const val AUTO_DISMISS_TIME_MILLIS = 4000L
        const val VIBRATION_TIME_SEC = 600L
        const val JUICER_BATTERY_SWAP_NOT_COMPLETE = "battery_swap_not_complete"
        const val JUICER_DEPLOY_BIKE_PENALTY = "juicer_deploy_bike_penalty"
        const val DEFAULT_SWAP_RETRY = 4
        /**
         * swapLoadingMessage multiplies these fractions by checkBatteryRetry to pick which loading
         * message to show.
         */
        private const val ONE_THIRD = 1.0 / 3
        private const val TWO_THIRD = 2.0 / 3
        const val VEHICLE_PENALTY_STATUS = "juicer_deploy_bike_penalty"
        const val VEHICLE_PENALTY = "juicer_deploy_bike_penalty"
        private const val NO_TASK_ERROR_CODE = "collect_bike_no_task"
    }
}
