/*
 * Converts earnings history and detail responses into view models and writes them, with loading
 * flags and a request id, into the shared StateStream that EarningsHistoryView renders. Callers
 * set a loading flag through presentLoadingPage or presentLoadingDetail, then pass the matching
 * response to presentHistory or presentDetails, which clears it. presentDetails edits a record
 * placed earlier by presentHistory, so the history must come first and the index must point into
 * its records. Every update is applied as a copy of the previous state.
 */
package com.dortaro.supply.earnings.history

import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.network.response.earnings.EarningsDetail
import com.dortaro.supply.app.network.response.earnings.EarningsHistory
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.supply.earnings.history.EarningsHistoryViewModel.Detail
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

class EarningsHistoryPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val stateStream: StateStream<EarningsHistoryState>,
    private val eventStream: EventStream<EarningsHistoryEvent>,
) : ComposePresenter() {
    /**
     * The getter builds a new lambda on each read, and the theme is looked up only when that
     * lambda runs inside composition.
     */
    override val composable: @Composable () -> Unit
        get() = {
            EarningsHistoryView(
                theme = supplyOneDataStoreController.theme(),
                stateStream = stateStream,
                eventStream = eventStream,
            )
        }

    fun presentLoadingPage() {
        stateStream.applyState { it.copy(isLoadingPage = true) }
    }

    fun presentLoadingDetail() {
        stateStream.applyState { it.copy(isLoadingDetail = true) }
    }

    fun presentHistory(history: EarningsHistory, requestId: String) {
        presentHistory(historyList = generateHistoryViewModel(history), requestId = requestId)
    }

    fun presentDetails(details: EarningsDetail, index: Int, requestId: String) {
        presentDetails(details = generateDetails(rawDetails = details), index = index, requestId = requestId)
    }

    private fun presentHistory(historyList: EarningsHistoryViewModel, requestId: String) {
        // Replaces the whole list with freshly built records, so details attached to earlier
        // records are not carried over.
        stateStream.applyState {
            it.copy(
                isLoadingPage = false,
                isLoadingDetail = false,
                historyList = historyList,
                requestId = requestId,
            )
        }
    }

    private fun presentDetails(details: List<Detail>, index: Int, requestId: String) {
        stateStream.applyState { state ->
            val records = state.historyList.records.toMutableList()
            records[index] = records[index].copy(details = details)
            // Only isLoadingDetail is cleared here; isLoadingPage keeps the value it had.
            state.copy(
                isLoadingDetail = false,
                historyList = state.historyList.copy(records = records),
                requestId = requestId,
            )
        }
    }

    private fun generateHistoryViewModel(history: EarningsHistory): EarningsHistoryViewModel {
        return EarningsHistoryViewModel(
            title = history.title,
            records = history.records.map { generateHistoryRecord(rawRecord = it) },
        )
    }

    private fun generateHistoryRecord(rawRecord: EarningsHistory.Record): EarningsHistoryViewModel.Record {
        return EarningsHistoryViewModel.Record(startTime = rawRecord.startTime, date = rawRecord.date, extraInfo = rawRecord.extraInfo)
    }

    private fun generateDetails(rawDetails: EarningsDetail): List<Detail> {
        return rawDetails.records.mapNotNull { generateDetail(it) }
    }

    /**
     * Maps one detail record field by field, showing the plate number as the title and the extra
     * info as the subtitle.
     */
    private fun generateDetail(detail: EarningsDetail.Record): Detail {
        return Detail(
            taskType = TaskType.fromString(detail.taskType),
            itemType = VehicleType.fromString(detail.vehicleType),
            title = detail.plateNumber,
            subtitle = detail.extraInfo,
        )
    }
}
