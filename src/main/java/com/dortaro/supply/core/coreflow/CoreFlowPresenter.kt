/*
 * Drives a scanning and task screen inside a RIB, handing the FieldTaskView composable the shared
 * CoreFlowState stream and event stream and changing that state through applyState. It ties the
 * camera to activity pause and resume and to the presenter's unload. It restores the saved torch
 * setting on resume. Task cards live in TaskCardsPresenter, and each card method here mutates that
 * group and then copies its displayList into state. Bottom sheets are built from task actions or
 * from a ResponseError and shown through one-shot SingleEvent fields, while the blocker connector
 * can show or dismiss a sheet at any time.
 */
package com.dortaro.supply.core.coreflow

import android.Manifest
import android.content.Context
import androidx.compose.runtime.Composable
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.core.R
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.camera.CameraEvent
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.hasPermission
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetItem
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetViewModel
import com.dortaro.suppply.ui.components.listbottomsheet.TaskActions
import com.dortaro.suppply.ui.components.listbottomsheet.TaskBottomSheetActionBuilder
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardState
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardsPresenter
import com.dortaro.suppply.ui.model.StringWrapper
import com.dortaro.suppply.ui.utils.supplyAppVersionText
import com.uber.autodispose.autoDispose
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import com.uber.rib.core.lifecycle.ActivityLifecycleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoreFlowPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val cameraController: CameraControllerImpl,
    private val stateStream: StateStream<CoreFlowState>,
    private val eventStream: EventStream<CoreFlowEvent>,
    private val activity: RibActivity,
    private val permissionManager: PermissionManager,
    private val context: Context,
    private val taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
    private val coreFlowBlockerConnector: CoreFlowBlockerConnector,
) : ComposePresenter() {

    /**
     * Holds the card list outside CoreFlowState, so the screen only sees a change after
     * displayList() is copied into taskCards, which is why every card method below ends with
     * applyState.
     */
    val taskCardViewGroup = TaskCardsPresenter(activity)

    /**
     * The getter returns a new lambda on each read; the view gets the streams rather than a state
     * snapshot, so later applyState calls reach it without recomposing from here.
     */
    override val composable: @Composable () -> Unit
        get() = {
            FieldTaskView(
                cameraController = cameraController,
                stateStream = stateStream,
                eventStream = eventStream,
                taskBottomSheetEventsManager = taskBottomSheetEventsManager,
                coreFlowBlockerConnector = coreFlowBlockerConnector
            )
        }

    override fun didLoad() {
        super.didLoad()

        // autoDispose(this) ties the subscription to this presenter's lifecycle, so lifecycle
        // events stop being handled once it unloads.
        activity.lifecycle().autoDispose(this).subscribe {
            when (it.type) {
                ActivityLifecycleEvent.Type.PAUSE -> {
                    // The camera is stopped on every pause, whatever the current state.
                    cameraController.sendCameraEvent(CameraEvent.StopCamera)
                }

                ActivityLifecycleEvent.Type.RESUME -> {
                    // On resume the camera and code analysis restart only while the QR view is
                    // showing and deploy capacity is not reached; the torch step below runs in
                    // either case.
                    stateStream.withState state@{ state ->
                        if (state.qrCodeView && !state.reachedDeployCapacity) {
                            cameraController.sendCameraEvent(CameraEvent.StartCamera)
                            cameraController.sendCameraEvent(
                                CameraEvent.StartCodeAnalysis
                            )
                        }
                        // The stored torch setting is read off the main thread with first(), so
                        // only the current value is applied, not later changes; the camera event
                        // is then sent back on Main.
                        coroutineScope.launch(Dispatchers.IO) {
                            val cameraFlashlightSetting =
                                supplyOneDataStoreController.getEnableScannerTorch(false).first()
                            withContext(Dispatchers.Main) {
                                cameraController.sendCameraEvent(
                                    CameraEvent.ToggleTorch(
                                        cameraFlashlightSetting
                                    )
                                )
                            }
                        }
                    }
                }

                else -> {
                    // no - op
                }
            }
        }
        // Show or hide the blocking sheet whenever the blocker connector emits
        coreFlowBlockerConnector.displayFlow.onEach { display ->
            stateStream.applyState {
                // Exactly one of the two events is set: display true gives showBottomSheet and a
                // null dismiss, false the reverse; the view model is cleared either way, so a
                // previously built action list is dropped.
                it.copy(
                    bottomSheetViewModel = null,
                    showBottomSheet = if (display) SingleEvent(Unit) else null,
                    dismissBottomSheet = if (!display) SingleEvent(Unit) else null
                )
            }
        }.launchIn(coroutineScope)
    }

    /**
     * Battery cards are never expanded or collapsed, and state is left untouched for them.
     */
    fun expandOrCollapseStackCard(taskType: TaskType) {
        if (taskType == TaskType.BATTERY) return
        taskCardViewGroup.expandOrCollapseStackCard(taskType)
        stateStream.applyState {
            it.copy(
                taskCards = taskCardViewGroup.displayList()
            )
        }
    }

    fun showNoTaskBottomSheet(error: ResponseError) {
        // Without a bike_id entry in the error data the method returns and no sheet is shown.
        val bikeId = error.data()?.get("bike_id")?.asString ?: return
        val actionList = generateNoTaskActionList(bikeId)
        // The error's title wins over the default resource title; the subtitle is null when the
        // error has no body.
        val title = error.title()?.let { StringWrapper.Text(it) }
            ?: StringWrapper.Res(R.string.vehicle_task_actions)
        val subtitle = error.body()?.let { StringWrapper.Text(it) }
        stateStream.applyState {
            it.copy(
                bottomSheetViewModel = ListBottomSheetViewModel(
                    title = title,
                    subtitle = subtitle,
                    items = actionList
                ),
                showBottomSheet = SingleEvent(Unit)
            )
        }
    }

    fun toggleDropoffCardStack(id: String) {
        // Each of the card methods from here on follows one pattern: mutate the group by id, then
        // publish the whole new display list.
        taskCardViewGroup.toggleDropoffCardStack(id)
        stateStream.applyState {
            it.copy(
                taskCards = taskCardViewGroup.displayList()
            )
        }
    }

    fun updateDropoffCardLoading(id: String) {
        taskCardViewGroup.updateDropoffCardLoading(id)
        stateStream.applyState {
            it.copy(
                taskCards = taskCardViewGroup.displayList()
            )
        }
    }

    fun updateDropoffCardSuccess(destinationId: String, taskId: String) {
        taskCardViewGroup.updateDropoffCardSuccess(destinationId, taskId)
        stateStream.applyState {
            it.copy(
                taskCards = taskCardViewGroup.displayList()
            )
        }
    }

    fun updateDropoffCardError(destinationId: String, taskId: String) {
        taskCardViewGroup.updateDropoffCardError(destinationId, taskId)
        stateStream.applyState {
            it.copy(
                taskCards = taskCardViewGroup.displayList()
            )
        }
    }

    fun updateDropoffCardFinished(destinationId: String) {
        taskCardViewGroup.updateDropoffCardFinished(destinationId)
        stateStream.applyState {
            it.copy(
                taskCards = taskCardViewGroup.displayList()
            )
        }
    }

    fun dismissDropoffCard(id: String) {
        taskCardViewGroup.dismissDropoffCard(id)
        stateStream.applyState {
            it.copy(
                taskCards = taskCardViewGroup.displayList()
            )
        }
    }

    /**
     * Both actions use the same vehicle id, and the sheet shows them in this order: vehicle info,
     * then report broken.
     */
    private fun generateNoTaskActionList(vehicleId: String) = with(TaskBottomSheetActionBuilder) {
        listOf(
            TaskActions.VehicleInfo(vehicleId),
            TaskActions.ReportBroken(vehicleId)
        ).map {
            createListBottomSheetItem(it)
        }
    }

    fun showTaskBottomSheet(item: TaskCardModel.SingleTaskCardModel) {
        // When no action list can be built, the call does nothing and leaves any current sheet as
        // it is.
        val generatedList = generateActionList(item) ?: return
        stateStream.applyState {
            it.copy(
                bottomSheetViewModel = ListBottomSheetViewModel(
                    title = StringWrapper.Res(R.string.vehicle_task_actions),
                    items = generatedList
                ),
                showBottomSheet = SingleEvent(Unit)
            )
        }
    }

    private fun generateActionList(item: TaskCardModel.SingleTaskCardModel): List<ListBottomSheetItem>? {
        // Actions already carried by the card's own bottom sheet model take precedence and are
        // returned unchanged.
        val bottomSheetActions = item.viewModel.bottomSheet?.actions
        if (bottomSheetActions != null) return bottomSheetActions

        // A card with no state yields null, which makes showTaskBottomSheet skip the sheet.
        val taskActions = when (taskStateOf(item) ?: return null) {
            // Cards in INITIAL or FINISHED get two actions, report broken and cancel; any other
            // state also offers Restart, placed first, for three actions in all.
            TaskCardState.INITIAL, TaskCardState.FINISHED -> {
                listOf(
                    TaskActions.ReportBroken(item.bikeId),
                    TaskActions.CancelTask(item.id),
                )
            }

            else -> {
                listOf(
                    TaskActions.Restart(item.id),
                    TaskActions.ReportBroken(item.bikeId),
                    TaskActions.CancelTask(item.id)
                )
            }
        }

        return with(TaskBottomSheetActionBuilder) {
            taskActions.map {
                createListBottomSheetItem(it)
            }
        }
    }

    /**
     * A stacked card takes the state of its first task, so an empty stack gives null, as does any
     * other card type.
     */
    private fun taskStateOf(item: TaskCardModel): TaskCardState? = when (item) {
        is TaskCardModel.StackedTaskCardModel -> {
            item.tasks.firstOrNull()?.state
        }

        is TaskCardModel.SingleTaskCardModel -> {
            item.state
        }

        else -> null
    }

    override fun willUnload() {
        super.willUnload()
        // The camera is stopped when the presenter unloads so it does not keep running after the
        // screen is gone.
        cameraController.sendCameraEvent(CameraEvent.StopCamera)
    }

    fun initCamera() {
        // Without camera permission it asks first; the callback starts the camera only if the
        // permission was granted and capacity is not reached. Unlike resume, neither path checks
        // qrCodeView.
        if (!activity.hasPermission(Manifest.permission.CAMERA)) {
            permissionManager.requestPermission(Manifest.permission.CAMERA) { granted ->
                stateStream.withState { state ->
                    if (!state.reachedDeployCapacity && granted) {
                        cameraController.sendCameraEvent(CameraEvent.StartCamera)
                        cameraController.sendCameraEvent(
                            CameraEvent.StartCodeAnalysis
                        )
                    }
                }
            }
        } else {
            stateStream.withState { state ->
                if (!state.reachedDeployCapacity) {
                    cameraController.sendCameraEvent(CameraEvent.StartCamera)
                    cameraController.sendCameraEvent(
                        CameraEvent.StartCodeAnalysis
                    )
                }
            }
        }
    }

    /**
     * Sets the scanner texts for drop-off; the manual-entry texts and version match
     * renderTaskFlow, and only the two scanner strings differ.
     */
    fun renderHotspotFlow() {
        stateStream.applyState {
            it.copy(
                scannerTitle = context.getString(R.string.scan_to_dropoff),
                scannerDescription = context.getString(R.string.keep_scanning),
                manualScreenTitle = context.getString(R.string.enter_plate_number),
                manualScreenDescription = context.getString(R.string.the_code_is_located),
                version = activity.supplyAppVersionText()
            )
        }
    }

    /**
     * Same fields as renderHotspotFlow, but with the scan-a-QR-code title and description;
     * whichever render call runs last decides the texts shown.
     */
    fun renderTaskFlow() {
        stateStream.applyState {
            it.copy(
                scannerTitle = context.getString(R.string.scan_qr_code),
                scannerDescription = context.getString(R.string.scan_or_type_in),
                manualScreenTitle = context.getString(R.string.enter_plate_number),
                manualScreenDescription = context.getString(R.string.the_code_is_located),
                version = activity.supplyAppVersionText()
            )
        }
    }
}
