/*
 * Defines every user action the earnings summary screen can report, as one sealed hierarchy
 * carried by the EventStream that the summary scope creates. Actions with no payload are singleton
 * objects, while selections carry the chosen time range, driver, task type, penalty record, bonus
 * item or daily summary.
 */
package com.dortaro.supply.earningsv2.summary

import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver
import com.dortaro.supply.app.network.response.earningsv2.EarningsTaskType
import com.dortaro.supply.app.network.response.earningsv2.TaskInTransferRecord
import com.dortaro.supply.earningsv2.summary.timepicker.TimeRange
import com.dortaro.supply.earningsv2.ui.BonusBottomSheetModel
import com.dortaro.supply.earningsv2.ui.DailySummaryItem

/**
 * Because the class is sealed, a when over these events can be exhaustive, so adding a subtype
 * forces every such when to handle it.
 */
sealed class EarningsV2SummaryEvent {
    object TimeRangePickerClicked : EarningsV2SummaryEvent()
    object CloseTimeRangePickerClicked : EarningsV2SummaryEvent()
    object BackClicked : EarningsV2SummaryEvent()
    object HelpClicked : EarningsV2SummaryEvent()
    object CloseHelpClicked : EarningsV2SummaryEvent()
    object AllDriversClicked : EarningsV2SummaryEvent()
    object BonusClicked : EarningsV2SummaryEvent()
    object PenaltyClicked : EarningsV2SummaryEvent()
    object BottomSheetButtonClicked : EarningsV2SummaryEvent()
    object BottomSheetDismissButtonClicked : EarningsV2SummaryEvent()
    /**
     * Data-class events compare by their payload, so two selections of equal items are equal
     * events.
     */
    data class PenaltyItemClicked(val penalty: TaskInTransferRecord) : EarningsV2SummaryEvent()
    data class TransferRecordSelected(val dailySummary: DailySummaryItem) : EarningsV2SummaryEvent()
    data class TimeRangeSelected(val timeRange: TimeRange) : EarningsV2SummaryEvent()
    data class BonusItemClicked(val bonusItem: BonusBottomSheetModel.BonusItem) :
        EarningsV2SummaryEvent()

    data class DriverSelected(val driver: EarningsDriver) : EarningsV2SummaryEvent()
    data class TaskTypeSelected(val taskType: EarningsTaskType) : EarningsV2SummaryEvent()
}
