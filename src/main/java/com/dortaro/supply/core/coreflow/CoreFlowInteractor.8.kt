package com.dortaro.supply.core.coreflow

import android.content.Context
import android.widget.Toast
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.core.R
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.foundation.amplitude.setup.DropoffTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.FieldTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OneScannerEventsManager
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetAction
import com.dortaro.suppply.ui.components.listbottomsheet.TaskActions
import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardState
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class CoreFlowInteractor : LimeInteractor<CoreFlowPresenter, CoreFlowRouter>() {

    internal lateinit var stateStream: StateStream<CoreFlowState>
    internal lateinit var networkManager: SupplyNetworkManager
    private lateinit var taskBottomSheetEventsManager: TaskBottomSheetEventsManager
    internal lateinit var fieldTaskFlowEventsManager: FieldTaskFlowEventsManager
    internal lateinit var dropoffTaskFlowEventsManager: DropoffTaskFlowEventsManager
    private var enableOneScanner = false
    internal lateinit var oneScannerEventsManager: OneScannerEventsManager
    internal lateinit var context: Context
    private lateinit var experimentManager: SupplyExperimentDataStoreController
    internal lateinit var dropoffIdList: MutableList<Pair<String, String>>
    internal lateinit var swapRequestJobs: MutableMap<String, Job>
    private lateinit var batteryIdList: MutableList<Pair<String, String>>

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

        // BATTERY cards never reach startTask; they start through pickupBattery above. Every other
        // type starts the single card chosen by defaultCardOf, and an empty stack starts nothing.
        if (item.taskType != TaskType.BATTERY) {
            defaultCardOf(item)?.let { card ->
                startTask(card)
            }
        }

        // Runs after every branch so the published card list picks up the loading or swap status
        // set above.
        stateStream.applyState {
            it.copy(
                taskCards = presenter.taskCardViewGroup.displayList()
            )
        }
    }

    private fun handleBottomSheetItemClicked(action: ListBottomSheetAction) {
        taskBottomSheetEventsManager.logTaskBottomSheetActionTap(action.rawValue)
        // The sheet is hidden before dispatch, so every action closes it, whatever the handler
        // does next.
        stateStream.applyState { it.copy(showBottomSheet = false) }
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

    private fun handleUnlockBattery(action: TaskActions.UnlockBattery) {
        stateStream.applyState { it.copy(isLoading = true) }
        // The start request is sent only when the action carries a token.
        action.token?.let { startTaskApi(it) }
    }

    private fun handleRestart(action: TaskActions.Restart) {
        val card = presenter.taskCardViewGroup.findSingleTaskCard(action.token)
        if (card?.taskType == TaskType.BATTERY_SWAP_TASK) {
            // Cancels any earlier swap request job for this task before its status is reset and a
            // new start request is sent.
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
            // lastThree is null when no single card matches the token; the request is still sent.
            startTaskApi(token = it, lastThree = card?.lastThree)
        }
    }

    private fun handleCancelAction(action: TaskActions.Cancel) {
        if (presenter.taskCardViewGroup.findSingleTaskCard(action.token) != null) {
            dismissSingleCard(action.token!!)
        }
    }

    private fun handleCancelTaskAction(action: TaskActions.CancelTask) {
        presenter.taskCardViewGroup.findSingleTaskCard(action.token)?.let {
            // A card still in INITIAL is only dismissed locally. Any other state opens the
            // cancel-task flow instead.
            if (it.state == TaskCardState.INITIAL) {
                dismissSingleCard(action.token!!)
            } else {
                router.attachCancelTask(action.token ?: "")
            }
        }
    }

    private fun handleInfoAction(action: TaskActions.Info) {
        // Nothing is fetched when the action has no vehicle token.
        action.vehicleToken?.let { fetchInfo(it) }
    }

    private fun fetchInfo(vehicleToken: String) {
        coroutineScope.launch {
            when (val response = networkManager.launchRequestForResult {
                fetchInfoResponse(vehicleToken)
            }) {
                is DataState.Success -> {
                    val page = response.value.body()
                    // A success with a null body attaches nothing.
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

    private fun handleRingAction(action: TaskActions.Ring) {
        coroutineScope.launch {
            when (val response = networkManager.launchRequestForResult {
                ringResponse(action)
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
     * A stacked card is represented by its first task. Null for an empty stack, so callers then do
     * nothing.
     */
    private fun defaultCardOf(item: TaskCardModel): TaskCardModel.SingleTaskCardModel? {
        return when (item) {
            is TaskCardModel.SingleTaskCardModel -> item as TaskCardModel.SingleTaskCardModel
            is TaskCardModel.StackedTaskCardModel -> (item as TaskCardModel.StackedTaskCardModel).tasks.firstOrNull()
        }
    }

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

    private fun logStackCardClicked(item: TaskCardModel) {
        if (enableOneScanner) {
            // A non-stacked item logs an empty string rather than skipping the event.
            val tasks = (item as? TaskCardModel.StackedTaskCardModel)?.tasks
                ?.joinToString(",") { it.taskId }.orEmpty()
            oneScannerEventsManager.logOneScannerStackCardTap(tasks)
        }
    }

    private fun handleDeployButtonClicked() {
        // Logs the dropoff count at tap time, before the setting is read.
        dropoffTaskFlowEventsManager.logDropoffTaskCompleteButtonTapped(
            dropoffIdList.size
        )
        coroutineScope.launch(Dispatchers.IO) {
            // first() reads the current setting once and stops collecting.
            val skipped = experimentManager.getSkipDropOffPhoto().first()
            // The dropoff and battery ids are copied to plain lists on this worker thread before
            // switching back to Main.
            val tasks = dropoffIdList.map { it.first }
            val batteries = batteryIdList.map { it.first }
            // deployCompletion is built and invoked on the main dispatcher.
            withContext(Dispatchers.Main) {
                deployCompletion(
                    skipped = skipped,
                    interactor = this@CoreFlowInteractor,
                    tasks = tasks,
                    batteries = batteries
                ).invoke()
            }
        }
    }
}
