/*
 * Runs the earnings summary screen. It loads the summary for the chosen week, filtered by this
 * screen's driver and task type. It reacts to each presenter event flow by logging analytics,
 * updating the chosen range, fetching bonuses, penalties or pay periods, or asking the earnings
 * manager listener to open another screen. State is shared through mutable fields: the chosen
 * range, the current week learned from the last summary, the fetched pay periods and a counter
 * that lets only the newest summary request reach the UI. The time picker list exists only once a
 * summary response has supplied the current week.
 */
package com.dortaro.supply.earningsv2.summary

import android.content.Context
import android.widget.Toast
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.endpoints.EarningsV2Endpoints
import com.dortaro.supply.app.network.response.earningsv2.PayPeriodsResponse
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.time.TimeRangeMode
import com.dortaro.supply.earningsv2.EarningsUiModelMapping
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.earningsv2.alldrivers.EarningsAllDriversInteractor
import com.dortaro.supply.earningsv2.daily.EarningsDailyInteractor
import com.dortaro.supply.earningsv2.detail.EarningsV2DetailParam
import com.dortaro.supply.earningsv2.manager.EarningsManagerListener
import com.dortaro.supply.earningsv2.summary.timepicker.TimeRange
import com.dortaro.supply.earningsv2.summary.timepicker.dateToIsoString
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2SummaryEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.model.StringWrapper
import com.dortaro.suppply.ui.utils.TimeUtil
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Named
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * When inBackstack is true, back presses pop through the router. Otherwise they are left to the
 * caller.
 */
class EarningsV2SummaryInteractor(
    presenter: EarningsV2SummaryPresenter,
    private val networkManager: SupplyNetworkManager,
    private val eventsManager: EarningsV2SummaryEventsManager,
    private val param: EarningsV2SummaryParam,
    private val earningsManagerListener: EarningsManagerListener,
    private val stateStream: StateStream<EarningsV2SummaryState>,
    private val context: Context,
    @Named("EarningsFromBackStack")
    private val inBackstack: Boolean
) : LimeInteractor<EarningsV2SummaryPresenter, EarningsV2SummaryRouter>(presenter) {

    /**
     * Set only by a successful fetchPayPeriods with a body. It stays null when the screen opens
     * with a given range or when the request fails.
     */
    private var payPeriods: PayPeriodsResponse? = null
    /**
     * Filled from the currentDateRange of a successful summary response. Until then getPayPeriods
     * returns an empty list even if pay periods have loaded.
     */
    private var thisWeekTimeRange: TimeRange? = null
    /**
     * Null means no range is chosen yet. The first summary response carrying a current date range
     * then becomes the selection.
     */
    private var selectedTimeRange: TimeRange? = param.currentTimeRange
    /**
     * Incremented by each loadEarningsSummary call so that stale responses can be recognised. For
     * example, a reload on resume followed by a time pick gives generations 1 and 2. If response 1
     * arrives last, 1 != 2 and it is dropped.
     */
    private var summaryGeneration = 0

    override val childListener = object : ScreenStack.ChildListener {
        // Calls handleBackPress and reports the press as handled whatever that returns.
        override fun onBackPressed(): Boolean {
            handleBackPress()
            return true
        }
    }

    override fun resumeScreen() {
        super.resumeScreen()
        // Refetches the summary on every resume, so data is fresh after returning from a screen
        // opened from here.
        loadEarningsSummary()
    }

    override fun handleBackPress(): Boolean {
        // Returns false when the screen was not opened from the back stack, leaving the press
        // unconsumed.
        return if (inBackstack) {
            router.goBack()
            true
        } else {
            false
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        eventsManager.logEarningsV2SummaryImpression()
        presenter.presentHeader(param, inBackstack)
        // The first summary request goes out with the range from param. When that range is null,
        // the request has no start or end, and the response's current week then fills the
        // selection.
        loadEarningsSummary()
        presenter.startObservingEvents()
        selectedTimeRange?.let { presenter.presentTimeRange(it) }
        // A summary opened with a range, such as a driver or task type drill-down, hides the
        // picker and never fetches pay periods.
        if (param.currentTimeRange == null) {
            fetchPayPeriods()
        } else {
            presenter.hideTimePicker()
        }

        observeEvents()
    }

    private fun observeEvents() {
        // A picked range replaces the selection, is shown, and triggers a new summary request.
        // Missing start or end times are logged as empty strings.
        presenter.timeRangeSelected.onEach { selectedTimeRange ->
            this@EarningsV2SummaryInteractor.selectedTimeRange = selectedTimeRange
            this@EarningsV2SummaryInteractor.selectedTimeRange?.let { presenter.presentTimeRange(it) }
            loadEarningsSummary()
            eventsManager.logEarningsV2SummaryDatePickerTimeSelected(
                selectedTimeRange.startTime?.time?.let { it.dateToIsoString() } ?: "",
                selectedTimeRange.endTime?.time?.let { it.dateToIsoString() } ?: ""
            )
        }.launchIn(coroutineScope)

        // Opens another summary scoped to the tapped driver. It keeps the current range and this
        // screen's task type filter.
        presenter.driverSelected.onEach { driverInfo ->
            eventsManager.logEarningsV2SummaryDriverTap(
                driverInfo.id ?: "",
                selectedTimeRange?.startTime?.time?.let { it.dateToIsoString() } ?: "",
                selectedTimeRange?.endTime?.time?.let { it.dateToIsoString() } ?: ""
            )
            earningsManagerListener.attachSummary(
                EarningsV2SummaryParam(
                    selectedTimeRange,
                    driverInfo,
                    param.taskType
                )
            )
        }.launchIn(coroutineScope)

        // Opens another summary scoped to the tapped task type. It keeps the current range and
        // this screen's driver filter.
        presenter.taskTypeSelected.onEach { taskType ->
            eventsManager.logEarningsV2SummaryTaskTypeTap(
                taskType.taskType ?: "",
                selectedTimeRange?.startTime?.time?.let { it.dateToIsoString() } ?: "",
                selectedTimeRange?.endTime?.time?.let { it.dateToIsoString() } ?: ""
            )
            earningsManagerListener.attachSummary(
                EarningsV2SummaryParam(
                    selectedTimeRange,
                    param.driver,
                    taskType
                )
            )
        }.launchIn(coroutineScope)

        presenter.backClicked.onEach {
            handleBackPress()
        }.launchIn(coroutineScope)

        presenter.timePickerClicked.onEach {
            eventsManager.logEarningsV2SummaryDateDropdownButtonTap()
            // The list holds the current week followed by the pay-period weeks. The subtitle is
            // empty when pay periods are not loaded.
            presenter.presentTimePickerBottomSheet(getPayPeriods(), payPeriods?.weeks?.subtitle ?: "")
            eventsManager.logEarningsV2SummaryDatePickerImpression()
        }.launchIn(coroutineScope)

        presenter.helpClicked.onEach {
            eventsManager.logEarningsV2SummaryTutorialButtonTap()
            presenter.presentHelpBottomSheet()
        }.launchIn(coroutineScope)

        presenter.allDriversClicked.onEach {
            // Taps are ignored while no range is chosen. The range is captured before the launch
            // so the child gets the value seen at tap time.
            val range = selectedTimeRange ?: return@onEach
            stateStream.withState {
                coroutineScope.launch {
                    // The task type string is converted through TaskType.fromString. With no task
                    // type filter, the child receives null.
                    earningsManagerListener.attachAllDrivers(
                        param = EarningsAllDriversInteractor.Param(
                            transferRecordId = null,
                            timeRange = range,
                            taskType = param.taskType?.taskType?.let { TaskType.fromString(it) }
                        ))
                }
            }
        }.launchIn(coroutineScope)

        presenter.transferRecordSelected.onEach { model ->
            if (param.taskType == null && param.driver == null) {
                earningsManagerListener.attachDaily(
                    param = EarningsDailyInteractor.Param(
                        dailySummaryResponse = model.response!!
                    ))
            } else {
                earningsManagerListener.attachDetail(
                    param = EarningsV2DetailParam(
                        recordId = model.response?.transferRecordId ?: "",
                        driver = param.driver,
                        type = param.taskType))
            }
        }.launchIn(coroutineScope)

        presenter.bonusClick.onEach {
            // Bonus taps are logged before fetching. Penalty taps below fetch without logging.
            eventsManager.logEarningsV2SummaryBonusTap()
            fetchBonuses()
        }.launchIn(coroutineScope)

        presenter.penaltyClick.onEach {
            fetchPenalties()
        }.launchIn(coroutineScope)

        presenter.bonusItemClick.onEach { bonus ->
            eventsManager.logEarningsV2SummaryBonusAPITap(bonus.id)
            // Bonus items open task info with only the bonus id set.
            earningsManagerListener.attachInfoBonus(
                EarningsTaskInfoInteractor.Param(
                    bonusId = bonus.id,
                    taskId = null
                )
            ) }.launchIn(coroutineScope)

        presenter.penaltyItemClick.onEach { transaction ->
            earningsManagerListener.attachInfoBonus(
                EarningsTaskInfoInteractor.Param(
                    bonusId = null,
                    taskId = transaction.id.orEmpty()
                )
            ) }.launchIn(coroutineScope)
    }

    private fun fetchPayPeriods() {
        // A failed request, or a success without a body, leaves payPeriods unchanged. Nothing is
        // shown to the user.
        coroutineScope.launch {
            val response = networkManager.launchRequestForResult { networkManager.service.payPeriod() }
            if (response is DataState.Success) payPeriods = response.value.body()
        }
    }

    private fun getPayPeriods(): List<TimeRange> {
        val list = mutableListOf<TimeRange>()
        // With no current week known, nothing is returned, so the picker cannot show pay periods
        // alone.
        thisWeekTimeRange?.let { list.add(it) } ?: return emptyList()
        list.addAll(payPeriods?.weeks?.data?.map {
            // Weeks keep the response order. A missing start or end becomes an empty string, which
            // fails to parse and yields a null end in the range.
            convertDateStringsToDateRange(it.start ?: "", it.end ?: "", false)
        } ?: emptyList())
        return list
    }

    /**
     * Builds a picker entry from two ISO-8601 strings. The label shows the start as "MMM d". The
     * end shows only the day when both ends fall in the same month, so Mar 3 to Mar 9 gives "Mar
     * 3" and "9", while Mar 30 to Apr 5 gives "Mar 30" and "Apr 5". A string that fails to parse
     * leaves its Date and that end of the range null, and the label shows the current date there.
     */
    private fun convertDateStringsToDateRange(start: String, end: String, isCurrent: Boolean): TimeRange {
        // New formatters on every call, so no SimpleDateFormat instance is shared between calls.
        // The XXX pattern accepts offsets written as Z or as +hh:mm.
        val mmmFormat = SimpleDateFormat("MMM d", Locale.getDefault())
        val dFormat = SimpleDateFormat("d", Locale.getDefault())
        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        var gmtStartTime: Date? = null
        var gmtEndTime: Date? = null
        try {
            gmtStartTime = utcFormat.parse(start)
        } catch (e: ParseException) {}
        try {
            gmtEndTime = utcFormat.parse(end)
        } catch (e: ParseException) {}
        // Both calendars and both label formatters use the zone TimeUtil derives from the start
        // string, so month and day are read in that zone rather than the device zone.
        val timeZone = TimeUtil.iso8601ToTimeZone(start)
        val tpStartTime = Calendar.getInstance()
        gmtStartTime?.let { tpStartTime.time = it }
        tpStartTime.timeZone = timeZone
        mmmFormat.timeZone = timeZone
        dFormat.timeZone = timeZone
        val tpEndTime = Calendar.getInstance()
        gmtEndTime?.let { tpEndTime.time = it }
        tpEndTime.timeZone = timeZone

        val month = mmmFormat.format(tpStartTime.time)
        // Only the month fields are compared, in the shared zone, to decide whether the end label
        // drops its month.
        val day = if (tpEndTime.get(Calendar.MONTH) == tpStartTime.get(Calendar.MONTH)) dFormat.format(
            tpEndTime.time
        ) else mmmFormat.format(tpEndTime.time)
        val dates = if (isCurrent) {
            // The current week gets a third argument, the localized "current" string.
            StringWrapper.Res(
                R.string.time_and_time_and_time_zone,
                month,
                day,
                context.getString(R.string.current)
            )
        } else {
            StringWrapper.Res(R.string.two_dates, month, day)
        }

        // The mode is always WEEK for entries built here.
        return TimeRange(
            startTime = tpStartTime.takeIf { gmtStartTime != null },
            endTime = tpEndTime.takeIf { gmtEndTime != null },
            displayString = dates,
            mode = TimeRangeMode.WEEK
        )
    }

    private fun loadEarningsSummary() {
        // The spinner is shown at once. It is hidden only when the newest request's response
        // arrives, since stale ones return before hiding it.
        presenter.presentRefreshing(true)
        val generation = ++summaryGeneration
        coroutineScope.launch {
            // The range and filters are read when the coroutine runs. With no selection, both
            // times are null and the mode falls back to WEEK.
            val response = networkManager.launchRequestForResult { networkManager.service.earningsV2Summary(
                startTimeLocalTz = selectedTimeRange?.startTime?.time?.let { it.dateToIsoString() },
                endTimeLocalTz = selectedTimeRange?.endTime?.time?.let { it.dateToIsoString() },
                timeRangeMode = (selectedTimeRange?.mode ?: TimeRangeMode.WEEK).mode,
                juicerToken = param.driver?.id,
                taskType = param.taskType?.taskType
            )
            }
            // Drops the response if another load started meanwhile, so an older request cannot
            // overwrite newer data or the spinner state.
            if (generation != summaryGeneration) return@launch
            presenter.presentRefreshing(false)
            when(response) {
                is DataState.Success -> {
                    eventsManager.logEarningsV2SummarySummaryAPISuccess(
                        param.driver?.id,
                        param.taskType?.taskType,
                        selectedTimeRange?.startTime?.time?.let { it.dateToIsoString() },
                        selectedTimeRange?.endTime?.time?.let { it.dateToIsoString() }
                    )
                    presenter.updateRequestId(response.value.getRequestId())
                    response.value.body()?.let { summaryResponse ->
                        val currentDateRangeResponse = summaryResponse.currentDateRange?.let {
                            // Built with isCurrent set, so its label carries the "current" suffix.
                            convertDateStringsToDateRange(it.week?.start ?:"", it.week?.end ?: "", true)
                        }
                        // A successful summary that carries a current date range replaces the
                        // current-week entry; it becomes the selected range only when none is picked.
                        currentDateRangeResponse?.let {
                            thisWeekTimeRange = currentDateRangeResponse
                            if (selectedTimeRange == null) selectedTimeRange = currentDateRangeResponse
                            // Non-null here, because the line above assigns it whenever it was
                            // null.
                            presenter.presentTimeRange(selectedTimeRange!!)
                        }
                        // A successful response without a body shows nothing and leaves the
                        // previous data in place.
                        presenter.presentEarningsSummaryResponse(summaryResponse)
                    }
                }
                is DataState.GenericError -> Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                is DataState.HttpError -> {
                    // The request id is taken from the error when present, so the presenter keeps
                    // the id of the last request.
                    response.requestId?.let { presenter.updateRequestId(it) }
                    eventsManager.logEarningsV2SummarySummaryAPIFailed(
                        param.driver?.id,
                        param.taskType?.taskType,
                        selectedTimeRange?.startTime?.time?.let { it.dateToIsoString() },
                        selectedTimeRange?.endTime?.time?.let { it.dateToIsoString() },
                        response.responseError.errorCode.toString(),
                        response.responseError.status() ?: ""
                    )
                    presenter.showErrorBottomSheet(response)
                }
            }
        }
    }

    /**
     * Reads the same selected range and task type as the summary, but not the driver. There is no
     * generation check, so every response that arrives is shown.
     */
    private fun fetchBonuses() {
        presenter.presentRefreshing(true)
        coroutineScope.launch {
            // networkManager.service must implement EarningsV2Endpoints, or the cast throws.
            val response = networkManager.launchRequestForResult { (networkManager.service as EarningsV2Endpoints).bonus(
                startTimeLocalTz = selectedTimeRange?.startTime?.time?.let { it.dateToIsoString() },
                endTimeLocalTz = selectedTimeRange?.endTime?.time?.let { it.dateToIsoString() },
                taskType = param.taskType?.taskType
            )
            }
            // Hidden before branching, so every outcome clears the spinner.
            presenter.presentRefreshing(false)
            when(response) {
                is DataState.Success -> {
                    presenter.updateRequestId(response.value.getRequestId())
                    response.value.body()?.let { bonusResponse ->
                        val bonuses = with(EarningsUiModelMapping) { bonusResponse.mapToBottomSheetModel() }
                        eventsManager.logEarningsV2SummaryBonusAPISuccess(
                            param.driver?.id,
                            param.taskType?.taskType,
                            selectedTimeRange?.startTime?.time?.let { it.dateToIsoString() },
                            selectedTimeRange?.endTime?.time?.let { it.dateToIsoString() }  )
                        presenter.showBonusBottomSheet(bonuses)
                    }
                }
                is DataState.GenericError -> Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                is DataState.HttpError -> {
                    response.requestId?.let { presenter.updateRequestId(it) }
                    // The failure event carries no driver, task type or range, only the error code
                    // and status.
                    eventsManager.logEarningsV2SummaryBonusAPIFailed(
                        transferRecordId = null,
                        errorCode = response.responseError.errorCode.toString(),
                        status = response.responseError.status() ?: ""
                    )
                    presenter.showErrorBottomSheet(response)
                }
            }
        }
    }

    /**
     * Mirrors fetchBonuses but logs no analytics. A generic error shows nothing, not even the
     * toast the other requests show.
     */
    private fun fetchPenalties() {
        presenter.presentRefreshing(true)
        coroutineScope.launch {
            val response = networkManager.launchRequestForResult { (networkManager.service as EarningsV2Endpoints).penalizedTasks(
                startTimeLocalTz = selectedTimeRange?.startTime?.time?.let { it.dateToIsoString() },
                endTimeLocalTz = selectedTimeRange?.endTime?.time?.let { it.dateToIsoString() },
                taskType = param.taskType?.taskType
            )
            }
            presenter.presentRefreshing(false)
            when(response) {
                is DataState.Success -> {
                    presenter.updateRequestId(response.value.getRequestId())
                    response.value.body()?.let { bonusResponse ->
                        val bonuses = with(EarningsUiModelMapping) { bonusResponse.mapToBottomSheetModel() }
                        presenter.showPenaltyBottomSheet(bonuses)
                    }
                }
                is DataState.GenericError -> {}
                is DataState.HttpError -> {
                    // An HTTP error updates the request id when one is present and shows the error
                    // sheet.
                    response.requestId?.let { presenter.updateRequestId(it) }
                    presenter.showErrorBottomSheet(response)
                }
            }
        }
    }
}
