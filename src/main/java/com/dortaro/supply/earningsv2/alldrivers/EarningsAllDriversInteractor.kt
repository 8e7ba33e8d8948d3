/*
 * Runs a screen that lists drivers' earnings, either for one transfer record or for a time range
 * and task type. When the screen becomes active, it logs an impression, starts a network fetch of
 * the drivers, and marks the state as loading with a title and an optional subtitle built from the
 * param. When the fetch finishes, it clears loading and fills in the driver list items. Driver
 * taps go to the manager listener: a detail screen if a transfer record id is present, otherwise a
 * summary for the time range.
 */
package com.dortaro.supply.earningsv2.alldrivers

import android.content.Context
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.endpoints.EarningsV2Endpoints
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.earningsv2.EarningsUiModelMapping
import com.dortaro.supply.earningsv2.detail.EarningsV2DetailParam
import com.dortaro.supply.earningsv2.manager.EarningsManagerListener
import com.dortaro.supply.earningsv2.summary.EarningsV2SummaryParam
import com.dortaro.supply.earningsv2.summary.timepicker.TimeRange
import com.dortaro.supply.earningsv2.summary.timepicker.dateToIsoString
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2AllDriversEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Date
import java.util.TimeZone

class EarningsAllDriversInteractor internal constructor(
    presenter: EarningsAllDriversPresenter,
    private val stateStream: StateStream<EarningsAllDriversState>,
    private val eventStream: EventStream<EarningsAllDriversEvent>,
    private val earningsManagerListener: EarningsManagerListener,
    private val networkManager: SupplyNetworkManager,
    private val allDriversEventsManager: EarningsV2AllDriversEventsManager,
    private val context: Context,
    private val param: Param
) : LimeInteractor<EarningsAllDriversPresenter, EarningsAllDriversRouter>(presenter) {

    /**
     * Every field can be null. transferRecordId decides whether a tap opens detail or summary, and
     * a null timeRange gives null start and end times and an empty subtitle.
     */
    data class Param(
        val transferRecordId: String?,
        val timeRange: TimeRange?,
        val taskType: TaskType?
    )

    override val childListener: ScreenStack.ChildListener = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            return handleBackPress()
        }
    }

    override fun handleBackPress(): Boolean {
        // This returns true after router.goBack, so the press is reported as handled both from the
        // screen stack listener and from direct calls.
        router.goBack()
        return true
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        allDriversEventsManager.logEarningsV2AllDriversImpression(
            transferRecordId = param.transferRecordId,
            taskType = param.taskType?.name,
            startTime = param.timeRange?.startTime?.time?.let(Date::dateToIsoString),
            endTime = param.timeRange?.endTime?.time?.let(Date::dateToIsoString)
        )
        // The fetch's state updates only copy isLoading and driverListItems, so the title and
        // subtitle set just below stay in place after the response is applied.
        fetchDrivers()
        stateStream.applyState {
            val title = EarningsUiModelMapping
                .buildAllDriversTitle(param.taskType)
                .getText(context)
            // When there is no time range, orEmpty turns the null into an empty subtitle string
            // instead of keeping null in state.
            val optionalSubtitle = param.timeRange?.let { timeRange ->
                EarningsUiModelMapping
                    .buildAllDriversSubtitle(timeRange)
                    .getText(context)
            }.orEmpty()
            it.copy(isLoading = true, title = title, subtitle = optionalSubtitle)
        }
        // Events are collected in the interactor's coroutineScope, so this collection lasts as
        // long as that scope does.
        eventStream.observe().onEach { event ->
            when (event) {
                is EarningsAllDriversEvent.DriverSelected -> {
                    allDriversEventsManager.logEarningsV2AllDriversDriverTap(juicerToken = event.driver.id)
                    // With a record id, the detail param gets the record id and the tapped driver.
                    // Without one, the summary param gets the time range, which may be null, and
                    // the driver.
                    if (param.transferRecordId != null) {
                        earningsManagerListener.attachDetail(
                            EarningsV2DetailParam(param.transferRecordId, event.driver, null)
                        )
                    } else earningsManagerListener.attachSummary(
                        EarningsV2SummaryParam(param.timeRange, event.driver, null)
                    )
                }
                EarningsAllDriversEvent.TapBackButton -> router.goBack()
            }
        }.launchIn(coroutineScope)
    }

    private fun fetchDrivers() {
        // Both bounds are sent as ISO strings, and the device's default time zone id is passed
        // alongside them in the request.
        val startTime = param.timeRange?.startTime?.time?.let(Date::dateToIsoString)
        val endTime = param.timeRange?.endTime?.time?.let(Date::dateToIsoString)
        coroutineScope.launch {
            when (
                val result =
                    networkManager.launchRequestForResult {
                        (networkManager.service as EarningsV2Endpoints).drivers(
                            startTimeLocalTz = startTime,
                            endTimeLocalTz = endTime,
                            recordId = param.transferRecordId,
                            timezone = TimeZone.getDefault().id,
                            taskType = param.taskType?.name
                        )
                    }
            ) {
                is DataState.GenericError, is DataState.HttpError -> {
                    stateStream.applyState { it.copy(isLoading = false) }
                }
                is DataState.Success -> {
                    // A successful response with a null body leaves the coroutine without updating
                    // state, so isLoading stays true.
                    val response = result.value.body() ?: return@launch
                    stateStream.applyState {
                        // Drivers are mapped in response order. An empty driver list still clears
                        // loading and shows no items.
                        val earningDrivers = response.drivers.map { driver ->
                            EarningsUiModelMapping.earningsDriverToListItem(driver)
                        }
                        it.copy(isLoading = false, driverListItems = earningDrivers)
                    }
                }
                else -> {}
            }
        }
    }
}
