/*
 * Turns an earnings transfer record response into the daily screen's state, and the composable
 * view reads that same state stream together with the event stream. Each present method rewrites
 * the current state via applyState and copy, so fields it does not name keep their previous
 * values. A successful response fills the summary card and three optional lists. A refresh call
 * toggles only the loading flag. An HTTP error stops loading and queues a one-shot error bottom
 * sheet.
 */
package com.dortaro.supply.earningsv2.daily

import android.content.Context
import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.network.response.earningsv2.EarningsV2TransferRecordResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.earningsv2.EarningsUiModelMapping
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.earningsv2.ui.LpJuicerSummaryCardModel
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.uber.rib.core.ComposePresenter

class EarningsDailyPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val context: Context,
    private val stateStream: StateStream<EarningsDailyState>,
    private val eventStream: EventStream<EarningsDailyEvent>,
) : ComposePresenter() {
    override val composable: @Composable () -> Unit
        get() = {
            EarningsDailyView(
                theme = supplyOneDataStoreController.theme(),
                stateStream = stateStream,
                eventStream = eventStream
            )
        }

    fun presentEarningsTransferRecord(response: EarningsV2TransferRecordResponse) {
        // Prices are shown only when the response explicitly sets hidePrice to false
        val hidePriceEnabled = response.hidePrice == false

        // A missing summary or task count falls back to 0, so the card still renders a count.
        val jobCount = response.summary?.completedTaskCount ?: 0
        // If hidePrice is false, the title is the total earnings and the subtitle is the formatted
        // task count. If hidePrice is true or null, the title becomes the count as text, for
        // example "7", under the generic tasks label.
        val summaryCardModel = LpJuicerSummaryCardModel(
            subTitle = if (hidePriceEnabled) context.getString(R.string.num_tasks, jobCount)
            else context.getString(R.string.tasks),
            title = if (hidePriceEnabled) response.summary?.totalEarnings.orEmpty()
            else jobCount.toString(),
            tasksCount = jobCount,
            penaltyCount = response.summary?.penalty?.count,
            taskEarnings = response.summary?.taskEarnings.orEmpty(),
            bonus = response.summary?.bonus,
            taxTitle = response.summary?.tax?.title,
            taxValue = response.summary?.tax?.amount,
            totalEarnings = response.summary?.totalEarnings.orEmpty(),
            status = response.summary?.status,
            date = response.summary?.date
        )

        stateStream.applyState {
            it.copy(
                isLoading = false,
                summaryModel = summaryCardModel,
                completedTaskListItems = response.taskList?.data?.map {
                    EarningsUiModelMapping.earningsTransferRecordToListItem(
                        earningsTransferRecord = it
                    )
                },
                driverListItems = response.drivers?.data?.map {
                    EarningsUiModelMapping.earningsDriverToListItem(
                        earningsDriver = it
                    )
                },
                taskTypeListItems = response.taskTypes?.map {
                    EarningsUiModelMapping.earningsTaskTypeToListItem(
                        earningsTaskType = it,
                        showPrice = hidePriceEnabled
                    )
                }
            )
        }
    }

    fun presentRefreshing(refresh: Boolean) {
        // Only the loading flag changes, so the lists already on screen stay in place while a
        // refresh runs.
        stateStream.applyState { it.copy(isLoading = refresh) }
    }

    fun showErrorBottomSheet(response: DataState.HttpError) {
        // A new SingleEvent is created for each error, so the view can open the sheet once per
        // failure. The request id is shown as the sheet's caption.
        stateStream.applyState {
            it.copy(
                isLoading = false,
                showBottomSheet = SingleEvent(Unit),
                modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(
                    context = context,
                    title = response.errorTitle,
                    detail = response.errorDetail,
                    caption = response.requestId,
                )
            )
        }
    }
}
