/*
 * Defines the closed set of user actions on the daily earnings screen: singleton objects for taps
 * that carry no data, and data classes that carry the tapped item, so a `when` over them can be
 * checked for exhaustiveness.
 */
package com.dortaro.supply.earningsv2.daily

import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver
import com.dortaro.supply.app.network.response.earningsv2.EarningsTaskType
import com.dortaro.supply.app.network.response.earningsv2.TaskInTransferRecord
import com.dortaro.supply.earningsv2.ui.BonusBottomSheetModel

sealed class EarningsDailyEvent {
    object BackClicked : EarningsDailyEvent()
    object AllDriversClicked : EarningsDailyEvent()
    object PenaltyClicked : EarningsDailyEvent()
    object BonusClicked : EarningsDailyEvent()
    object BottomSheetCloseClicked : EarningsDailyEvent()

    // Bonus item tapped
    data class BonusItemClicked(val bonusItem: BonusBottomSheetModel.BonusItem) : EarningsDailyEvent()

    // Penalty item tapped
    data class PenaltyItemClicked(val penaltyItem: TaskInTransferRecord) : EarningsDailyEvent()

    data class DriverSelected(val driver: EarningsDriver) : EarningsDailyEvent()
    data class TaskTypeSelected(val taskType: EarningsTaskType) : EarningsDailyEvent()
    data class TaskClicked(val task: TaskInTransferRecord) : EarningsDailyEvent()
    /**
     * The payload is untyped and nullable, so whatever handles this event must check or cast it
     * before use.
     */
    data class ModalBottomSheetConfirmButtonClicked(val data: Any?) : EarningsDailyEvent()
}
