/*
 * Drives the earnings detail screen by writing copies of EarningsV2DetailState into stateStream,
 * which the composable hands to EarningsV2Detail together with eventStream. User events come back
 * on eventStream. startObservingEvents sends back, help and task taps out through shared flows for
 * other code to collect, and handles sheet-closing events by rewriting state itself.
 * presentLoading stores the task type, which presentEarningsTransferRecord later reads, so the
 * loading call has to come before the result is shown. Results end loading either through
 * presentEarningsTransferRecord or through showErrorBottomSheet.
 */
package com.dortaro.supply.earningsv2.detail

import android.content.Context
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver
import com.dortaro.supply.app.network.response.earningsv2.EarningsPenalty
import com.dortaro.supply.app.network.response.earningsv2.EarningsTaskType
import com.dortaro.supply.app.network.response.earningsv2.EarningsV2TransferRecordResponse
import com.dortaro.supply.app.network.response.earningsv2.TaskInTransferRecord
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.earningsv2.EarningsUiModelMapping
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.earningsv2.ui.LpJuicerSummaryCardModel
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2DetailEventsManager
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.dortaro.suppply.ui.model.StringWrapper
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EarningsV2DetailPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val stateStream: StateStream<EarningsV2DetailState>,
    private val eventStream: EventStream<EarningsV2DetailEvent>,
    private val eventsManager: EarningsV2DetailEventsManager,
    private val context: Context
) : ComposePresenter() {

    /**
     * These flows are built with no replay or buffer, so emit suspends until every current
     * collector has taken the value, and a value emitted while nothing collects is dropped.
     */
    private val _backClicked = MutableSharedFlow<Unit>()
    val backClicked: SharedFlow<Unit> = _backClicked

    private val _helpBottomSheetStatus = MutableSharedFlow<ModalBottomSheetValue>()
    val helpBottomSheetStatus: SharedFlow<ModalBottomSheetValue> = _helpBottomSheetStatus

    private val _taskClickFlow = MutableSharedFlow<TaskInTransferRecord>()
    val taskClickFlow: SharedFlow<TaskInTransferRecord> = _taskClickFlow

    /**
     * The theme is read inside the composable, so it is fetched again on each composition rather
     * than once when the presenter is built.
     */
    override val composable: @Composable () -> Unit = {
        val selectedTheme = supplyOneDataStoreController.theme()

        EarningsV2Detail(
            selectedTheme, stateStream, eventStream
        )
    }

    fun presentLoading(isLoading: Boolean, type: EarningsV2DetailParam) {
        stateStream.applyState {
            // A missing param type or task type passes an empty string to TaskType.fromString, and
            // whatever that returns becomes the state's taskType.
            val taskType = type.type?.taskType ?: ""
            it.copy(
                isLoading = isLoading,
                taskType = TaskType.fromString(taskType),
            )
        }
    }

    fun startObservingEvents() {
        // Each event is handled in order within one collector, so a suspended emit to a slow
        // collector holds back later events until it returns.
        eventStream.observe().onEach { event ->
            when (event) {
                is EarningsV2DetailEvent.TapBackButton -> _backClicked.emit(Unit)
                is EarningsV2DetailEvent.CloseHelpClicked -> _helpBottomSheetStatus.emit(ModalBottomSheetValue.Hidden)
                is EarningsV2DetailEvent.HelpClicked -> {
                    // The tutorial tap is logged before the emit, so it is recorded even if
                    // nothing collects helpBottomSheetStatus.
                    eventsManager.logEarningsV2DetailTutorialButtonTap()
                    _helpBottomSheetStatus.emit(ModalBottomSheetValue.Expanded)
                }

                is EarningsV2DetailEvent.TaskClicked -> {
                    _taskClickFlow.emit(event.task)
                }
                is EarningsV2DetailEvent.ClosePenalty -> {
                    // This only hides the penalty sheet through state and sends nothing out on a
                    // shared flow.
                    hidePresentPenalty()
                }
                // Both the sheet's action button and its dismiss button lead to the same cleanup.
                EarningsV2DetailEvent.BottomSheetButtonClicked -> {
                    hideModalBottomSheet()
                }
                EarningsV2DetailEvent.BottomSheetDismissButtonClicked -> {
                    hideModalBottomSheet()
                }
                else -> {
                    //do nothing
                }
            }
        }.launchIn(coroutineScope)
    }

    /**
     * Clears the sheet model that showErrorBottomSheet set and raises dismissBottomSheet, so the
     * sheet's content and its closing are changed in one state update.
     */
    private fun hideModalBottomSheet() {
        stateStream.applyState {
            it.copy(
                modalBottomSheetViewModel = null,
                dismissBottomSheet = SingleEvent(Unit)
            )
        }
    }

    /**
     * This only changes state and is not called by the event loop, which emits help sheet changes
     * on helpBottomSheetStatus instead.
     */
    fun presentEarningHelpBottomSheet(state: ModalBottomSheetValue) {
        stateStream.applyState { it.copy(earningsHelpBottomSheetState = SingleEvent(state)) }
    }

    fun presentPenalty(penalty: EarningsPenalty) {
        stateStream.applyState {
            it.copy(
                penaltyBottomSheetState = SingleEvent(ModalBottomSheetValue.Expanded),
                penalty = penalty
            )
        }
    }

    /**
     * Only the sheet state changes, so the last penalty stays in state until presentPenalty
     * replaces it.
     */
    fun hidePresentPenalty() {
        stateStream.applyState {
            it.copy(
                penaltyBottomSheetState = SingleEvent(ModalBottomSheetValue.Hidden)
            )
        }
    }

    fun presentEarningsTransferRecord(
        transferRecordResponse: EarningsV2TransferRecordResponse,
        currentDriver: EarningsDriver?,
        currentTaskType: EarningsTaskType?
    ) {
        // The summary card's showBreakdown reads taskType from the current state, which
        // presentLoading sets: the breakdown shows only when no task type is set.
        stateStream.applyState {

            // The local flag is true only when the response's hidePrice is exactly false, and null
            // or true give false. The stored state hidePrice instead takes the raw value, with
            // null becoming false.
            val hidePrice = transferRecordResponse.hidePrice == false
            // The title uses an empty first name when no driver is given. The subtitle uses the
            // summary's local start time and falls back to the end time.
            it.copy(
                isLoading = false,
                title = EarningsUiModelMapping.buildTitle(
                    currentDriver?.firstName.orEmpty(),
                    currentTaskType?.taskType,
                    context
                ),
                subtitle = EarningsUiModelMapping.timeForDayInWeek(
                    transferRecordResponse.summary?.startTimeLocal
                        ?: transferRecordResponse.summary?.endTimeLocal
                ),
                hidePrice = transferRecordResponse.hidePrice ?: false,
                summaryCardModel = LpJuicerSummaryCardModel(
                    subTitle = if (hidePrice) {
                        // For example, with the local flag true and completedTaskCount 3, the
                        // subtitle is num_tasks formatted with 3 and the title is totalEarnings. A
                        // missing count formats as 0.
                        StringWrapper.Res(
                            R.string.num_tasks, transferRecordResponse.summary?.completedTaskCount ?: 0
                        ).getText(context)
                    } else StringWrapper.Res(
                        R.string.tasks
                    ).getText(context),
                    title = if (hidePrice) {
                        // A missing summary or total gives an empty title rather than null.
                        transferRecordResponse.summary?.totalEarnings.orEmpty()
                    } else {
                        // With the local flag false and a count of 3, the title is "3" under the
                        // plain tasks label. A missing count gives an empty title, not "0".
                        transferRecordResponse.summary?.completedTaskCount?.toString().orEmpty()
                    },
                    tasksCount = transferRecordResponse.summary?.completedTaskCount ?: 0,
                    taskEarnings = transferRecordResponse.summary?.taskEarnings.orEmpty(),
                    bonus = transferRecordResponse.summary?.bonus,
                    taxTitle = transferRecordResponse.summary?.tax?.title,
                    taxValue = transferRecordResponse.summary?.tax?.amount,
                    totalEarnings = transferRecordResponse.summary?.totalEarnings.orEmpty(),
                    showBreakdown = it.taskType == null || it.taskType == TaskType.UNKNOWN,
                    date = transferRecordResponse.summary?.date,
                    status = transferRecordResponse.summary?.status,
                ),
                completedTaskListItems = transferRecordResponse.taskList?.data?.map { record ->
                    EarningsUiModelMapping.earningsTransferRecordToListItem(record)
                },
            )
        }
    }


    /**
     * Loading ends here as well, so an error after presentLoading(true, ...) does not leave the
     * spinner showing. A missing title or body shows as an empty string, and the request id is
     * passed through as the caption.
     */
    fun showErrorBottomSheet(responseError: ResponseError) {
        stateStream.applyState {
            it.copy(
                isLoading = false,
                showBottomSheet = SingleEvent(Unit),
                modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(
                    context = context,
                    title = responseError.title().orEmpty(),
                    detail = responseError.body().orEmpty(),
                    caption = responseError.requestId
                ),
            )
        }
    }
}
