/*
 * Presenter for the earnings summary screen. It hosts a Compose UI that reads from a StateStream
 * and writes to an EventStream, and it forwards each UI event to its own SharedFlow for other code
 * to collect. It also writes response data, header text and bottom-sheet choices back into the
 * state. startObservingEvents must be called before any UI event can reach those flows. Every
 * present/show method applies a `copy` of the current state, so fields it does not name keep their
 * earlier values. Bottom sheets open and close through one-shot SingleEvent values, and
 * `activeBottomSheet` picks which sheet's content is shown.
 */
package com.dortaro.supply.earningsv2.summary

import android.content.Context
import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver
import com.dortaro.supply.app.network.response.earningsv2.EarningsTaskType
import com.dortaro.supply.app.network.response.earningsv2.EarningsV2SummaryResponse
import com.dortaro.supply.app.network.response.earningsv2.TaskInTransferRecord
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.supply.earningsv2.EarningsUiModelMapping
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.earningsv2.summary.timepicker.TimeRange
import com.dortaro.supply.earningsv2.ui.BarChartCardModel
import com.dortaro.supply.earningsv2.ui.BonusBottomSheetModel
import com.dortaro.supply.earningsv2.ui.DailySummaryItem
import com.dortaro.supply.earningsv2.ui.LpJuicerSummaryCardModel
import com.dortaro.supply.earningsv2.ui.PenaltyBottomSheetModel
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.dortaro.suppply.ui.components.taskcard.getTaskTypeStringPluralResId
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EarningsV2SummaryPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val iBottomBarViewProvider: IBottomBarViewProvider,
    private val stateStream: StateStream<EarningsV2SummaryState>,
    private val eventStream: EventStream<EarningsV2SummaryEvent>,
    internal val context: Context
) : ComposePresenter() {

    /**
     * Each flow uses MutableSharedFlow defaults: no replay and no buffer. An event emitted while
     * nothing is collecting is dropped. `emit` suspends until every current collector has taken
     * the value, so a slow collector stalls the whole event loop in startObservingEvents.
     */
    private val _timeRangeSelected = MutableSharedFlow<TimeRange>()
    val timeRangeSelected: SharedFlow<TimeRange> = _timeRangeSelected

    private val _driverSelected = MutableSharedFlow<EarningsDriver>()
    val driverSelected: SharedFlow<EarningsDriver> = _driverSelected

    private val _taskTypeSelected = MutableSharedFlow<EarningsTaskType>()
    val taskTypeSelected: SharedFlow<EarningsTaskType> = _taskTypeSelected

    private val _backClicked = MutableSharedFlow<Unit>()
    val backClicked: SharedFlow<Unit> = _backClicked

    private val _timePickerClicked = MutableSharedFlow<Unit>()
    val timePickerClicked: SharedFlow<Unit> = _timePickerClicked

    private val _helpClicked = MutableSharedFlow<Unit>()
    val helpClicked: SharedFlow<Unit> = _helpClicked

    private val _allDriversClicked = MutableSharedFlow<Unit>()
    val allDriversClicked: SharedFlow<Unit> = _allDriversClicked

    private val _transferRecordSelected = MutableSharedFlow<DailySummaryItem>()
    val transferRecordSelected: SharedFlow<DailySummaryItem> = _transferRecordSelected

    private val _bonusClick = MutableSharedFlow<Unit>()
    val bonusClick: SharedFlow<Unit> = _bonusClick

    private val _penaltyClick = MutableSharedFlow<Unit>()
    val penaltyClick: SharedFlow<Unit> = _penaltyClick

    private val _bonusItemClick = MutableSharedFlow<BonusBottomSheetModel.BonusItem>()
    val bonusItemClick: SharedFlow<BonusBottomSheetModel.BonusItem> = _bonusItemClick

    private val _penaltyItemClick = MutableSharedFlow<TaskInTransferRecord>()
    val penaltyItemClick: SharedFlow<TaskInTransferRecord> = _penaltyItemClick

    /**
     * The theme is read from the data store inside the lambda, so it is fetched again whenever
     * this composable runs.
     */
    override val composable: @Composable () -> Unit = {
        EarningsV2Summary(
            theme = supplyOneDataStoreController.theme(),
            bottomBarViewProvider = iBottomBarViewProvider,
            stateStream = stateStream,
            eventStream = eventStream
        )
    }

    /**
     * Events are handled one at a time on the RIB coroutineScope, so the collection stops when
     * that scope is cancelled. Because each branch awaits its `emit`, a later event waits until
     * the previous one has been delivered.
     */
    fun startObservingEvents() {
        eventStream.observe()
            .onEach { event ->
                when (event) {
                    is EarningsV2SummaryEvent.AllDriversClicked -> _allDriversClicked.emit(Unit)
                    is EarningsV2SummaryEvent.BackClicked -> _backClicked.emit(Unit)
                    is EarningsV2SummaryEvent.DriverSelected -> _driverSelected.emit(event.driver)
                    // Payload-free events are singleton objects, matched by equality rather than
                    // by `is`.
                    EarningsV2SummaryEvent.HelpClicked -> _helpClicked.emit(Unit)
                    is EarningsV2SummaryEvent.TaskTypeSelected -> _taskTypeSelected.emit(event.taskType)
                    EarningsV2SummaryEvent.TimeRangePickerClicked -> _timePickerClicked.emit(Unit)
                    is EarningsV2SummaryEvent.TimeRangeSelected -> _timeRangeSelected.emit(event.timeRange)
                    is EarningsV2SummaryEvent.TransferRecordSelected -> _transferRecordSelected.emit(event.dailySummary)
                    is EarningsV2SummaryEvent.BonusClicked -> _bonusClick.emit(Unit)
                    is EarningsV2SummaryEvent.PenaltyClicked -> _penaltyClick.emit(Unit)
                    is EarningsV2SummaryEvent.BonusItemClicked -> _bonusItemClick.emit(event.bonusItem)
                    // The primary button and the dismiss button act the same way: both clear the
                    // generic modal model and fire a dismiss.
                    EarningsV2SummaryEvent.BottomSheetButtonClicked -> dismissBottomSheet()
                    EarningsV2SummaryEvent.BottomSheetDismissButtonClicked -> dismissBottomSheet()
                    is EarningsV2SummaryEvent.PenaltyItemClicked -> _penaltyItemClick.emit(event.penalty)
                    // Closing help only fires the dismiss event. Unlike dismissBottomSheet, it
                    // leaves `modalBottomSheetViewModel` untouched.
                    EarningsV2SummaryEvent.CloseHelpClicked -> {
                        stateStream.applyState {
                            it.copy(
                                dismissBottomSheet = SingleEvent(Unit)
                            )
                        }
                    }
                    // Closing the time-range picker works the same way as closing help: it
                    // dismisses without clearing any model.
                    EarningsV2SummaryEvent.CloseTimeRangePickerClicked -> {
                        stateStream.applyState {
                            it.copy(
                                dismissBottomSheet = SingleEvent(Unit)
                            )
                        }
                    }
                }
            }.launchIn(coroutineScope)
    }


    /**
     * This is a suspend function because the agent type is read as the first value of a data-store
     * flow. If that flow completes empty, `null` is passed to `AgentType.fromString`.
     */
    suspend fun presentEarningsSummaryResponse(response: EarningsV2SummaryResponse) {
        val agentType = AgentType.fromString(supplyOneDataStoreController.getAgentType().firstOrNull())
        // Prices show only when `hidePrice` is explicitly false. For example, a response with
        // `hidePrice` null gives `isPriceVisible` = false, so prices are hidden.
        val isPriceVisible = response.hidePrice == false
        // A missing summary counts as 0 tasks. The same count feeds the "num tasks" subtitle, the
        // summary card and the bar chart.
        val totalTasks = response.summary?.taskCount ?: 0
        stateStream.applyState {
            // The chart's start time comes from `currentTimeRange` already in the state, not from
            // the response. presentTimeRange should therefore run before this call, or the chart
            // is built against the earlier range.
            it.copy(
                agentType = agentType,
                summaryCardModel = if (agentType != AgentType.SUB) {
                    // Missing earnings strings become empty strings. Both the title and
                    // totalEarnings come from summary.totalEarnings.
                    LpJuicerSummaryCardModel(
                        subTitle = context.getString(
                            R.string.num_tasks,
                            totalTasks
                        ),
                        title = response.summary?.totalEarnings ?: "",
                        tasksCount = totalTasks,
                        penaltyCount = response.summary?.penalty?.count ?: 0,
                        taskEarnings = response.summary?.taskEarnings ?: "",
                        bonus = response.summary?.bonus,
                        taxTitle = response.summary?.tax?.title,
                        taxValue = response.summary?.tax?.amount,
                        totalEarnings = response.summary?.totalEarnings ?: ""
                    )
                } else null,
                barChartCardModel = BarChartCardModel(
                    numTasks = totalTasks,
                    agentType = agentType,
                    chartCurrencyCode = response.summary?.currencyName ?: "",
                    chartModels = EarningsUiModelMapping.dailySummariesToBarChartModels(
                        showPrices = isPriceVisible,
                        response.summary?.dailySummaries,
                        it.currentTimeRange?.startTime,
                        response.summary?.currencyName
                    ),
                ),
                driverListItems = response.drivers?.data?.map { driver -> EarningsUiModelMapping.earningsDriverToListItem(driver) },
                taskListItems = response.taskTypes?.map { t ->
                    EarningsUiModelMapping.earningsTaskTypeToListItem(
                        t,
                        isPriceVisible
                    )
                }
            )
        }
    }

    /**
     * Choosing a range also fires a sheet dismissal, which closes the picker in the same state
     * update.
     */
    fun presentTimeRange(currentTimeRange: TimeRange) {
        stateStream.applyState {
            it.copy(
                currentTimeRange = currentTimeRange,
                dismissBottomSheet = SingleEvent(Unit)
            )
        }
    }

    /**
     * Only the pull-to-refresh flag changes. showErrorBottomSheet also resets this flag to false
     * on failure.
     */
    fun presentRefreshing(isRefreshing: Boolean) {
        stateStream.applyState {
            it.copy(
                isRefreshing = isRefreshing
            )
        }
    }

    /**
     * The title depends on which filters are set in `param`. Task only gives the plural task name,
     * driver only gives the full name, and both give a possessive form. Neither gives the generic
     * "earnings" title, where the back button follows `inBackStack` instead of always showing.
     */
    fun presentHeader(
        param: EarningsV2SummaryParam,
        inBackStack: Boolean
    ) {
        // This is null when no range is selected. The three filtered branches then set the
        // subtitle to null.
        val dateRangeString = param.currentTimeRange?.displayString?.getText(context)
        // `TaskType.fromString` is applied to the raw task-type string. The resulting type both
        // picks the plural string resource and is stored in the state.
        if (param.driver == null && param.taskType != null) {
            stateStream.applyState {
                it.copy(
                    title = context.getString(
                        getTaskTypeStringPluralResId(
                            TaskType.fromString(
                                param.taskType.taskType
                            )
                        )
                    ),
                    subtitle = dateRangeString,
                    taskType = TaskType.fromString(param.taskType.taskType),
                    showBack = true
                )
            }
        } else if (param.driver != null && param.taskType == null) {
            // The driver's first and last names are joined with one space. For example, "Ana" and
            // "Lee" give the title "Ana Lee". The `taskType` already in the state is left as it
            // was.
            stateStream.applyState {
                it.copy(
                    title = "${param.driver.firstName} ${param.driver.lastName}",
                    subtitle = dateRangeString,
                    showBack = true
                )
            }
        } else if (param.driver != null && param.taskType != null) {
            // `R.string.possessive_noun` is formatted with the driver's first name and the
            // localized plural task name. The exact wording comes from the string resource.
            stateStream.applyState {
                it.copy(
                    title = context.getString(
                        R.string.possessive_noun,
                        param.driver.firstName,
                        context.getString(
                            getTaskTypeStringPluralResId(
                                TaskType.fromString(
                                    param.taskType.taskType
                                )
                            )
                        )
                    ),
                    subtitle = dateRangeString,
                    taskType = TaskType.fromString(param.taskType.taskType),
                    showBack = true
                )
            }
        } else {
            // No subtitle or taskType is written here, so any values set by an earlier filtered
            // header stay in the state.
            stateStream.applyState {
                it.copy(
                    title = context.getString(R.string.earnings),
                    showBack = inBackStack
                )
            }
        }

    }

    /**
     * The week list and its subtitle are stored together with the TimePicker selector before the
     * show event fires, so the sheet opens with its content already in place.
     */
    fun presentTimePickerBottomSheet(
        weeks: List<TimeRange>,
        weeksSubtitle: String,
    ) {
        stateStream.applyState {
            it.copy(
                availableTimeRangeWeeks = weeks,
                availableTimeRangeWeeksSubtitle = weeksSubtitle,
                activeBottomSheet = EarningsV2SummaryState.ActiveBottomSheet.TimePicker,
                showBottomSheet = SingleEvent(Unit)
            )
        }
    }

    /**
     * This only flips `showTimePicker`. It does not fire `dismissBottomSheet`, so a sheet that is
     * already open is not closed by this call.
     */
    fun hideTimePicker() {
        stateStream.applyState {
            it.copy(
                showTimePicker = false,

            )
        }
    }

    /**
     * The model is stored and the Bonus selector is set in the same update that fires the show
     * event.
     */
    fun showBonusBottomSheet(model: BonusBottomSheetModel) {
        stateStream.applyState {
            it.copy(
                bonusBottomSheetModel = model,
                activeBottomSheet = EarningsV2SummaryState.ActiveBottomSheet.Bonus,
                showBottomSheet = SingleEvent(Unit)
            )
        }
    }

    /**
     * This is the penalty counterpart of showBonusBottomSheet. The model, the Penalty selector and
     * the show event are written in one update.
     */
    fun showPenaltyBottomSheet(model: PenaltyBottomSheetModel) {
        stateStream.applyState {
            it.copy(
                penaltyBottomSheetModel = model,
                activeBottomSheet = EarningsV2SummaryState.ActiveBottomSheet.Penalty,
                showBottomSheet = SingleEvent(Unit)
            )
        }
    }

    /**
     * The request id is passed straight to the bottom-bar provider. Nothing in this presenter's
     * state changes.
     */
    fun updateRequestId(requestId: String) {
        iBottomBarViewProvider.updateRequestId(requestId)
    }

    /**
     * The error title and detail come from the HTTP error, and its request id is shown as the
     * caption. Refreshing is switched off here, so the spinner does not keep running after a
     * failed load.
     */
    fun showErrorBottomSheet(response: DataState.HttpError) {
        stateStream.applyState {
            it.copy(
                modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(
                    context,
                    response.errorTitle,
                    response.errorDetail,
                    caption = response.requestId
                ),
                isRefreshing = false,
                showBottomSheet = SingleEvent(Unit),
                activeBottomSheet = EarningsV2SummaryState.ActiveBottomSheet.GENERAL
            )
        }
    }

    /**
     * This clears the generic modal model and fires a dismiss. It is reached from both
     * bottom-sheet button events.
     */
    private fun dismissBottomSheet() {
        stateStream.applyState {
            it.copy(
                modalBottomSheetViewModel = null,
                dismissBottomSheet = SingleEvent(Unit)
            )
        }
    }

    /**
     * No model is set here. The help sheet is chosen only by the Help selector, and the show event
     * opens it.
     */
    fun presentHelpBottomSheet() {
        stateStream.applyState {
            it.copy(
                showBottomSheet = SingleEvent(Unit),
                activeBottomSheet = EarningsV2SummaryState.ActiveBottomSheet.Help
            )
        }
    }


}
