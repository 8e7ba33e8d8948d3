/*
 * Holds every value the earnings summary UI draws from one snapshot: header text, time range
 * choices, card and list models, the refresh flag, list scroll position and bottom sheet state.
 * Each property has a default, so EarningsV2SummaryState() builds an empty starting state, and
 * Kotlin's generated copy lets a new state change only some fields. The class meets
 * ModalBottomSheetViewModelState through its three overridden properties.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.compose.foundation.lazy.LazyListState
import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver
import com.dortaro.supply.app.network.response.earningsv2.EarningsTaskType
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.supply.earningsv2.summary.timepicker.TimeRange
import com.dortaro.supply.earningsv2.ui.BarChartCardModel
import com.dortaro.supply.earningsv2.ui.BonusBottomSheetModel
import com.dortaro.supply.earningsv2.ui.LpJuicerSummaryCardModel
import com.dortaro.supply.earningsv2.ui.PenaltyBottomSheetModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.list.ListItemModel

/**
 * A new LazyListState is created only when none is passed. Copy reuses the existing instance, so
 * the scroll position carries over between derived states.
 */
data class EarningsV2SummaryState(
    val title: String? = null,
    val subtitle: String? = null,
    val taskType: TaskType? = null,
    val showBack: Boolean = false,
    val showTimePicker: Boolean = true,
    val currentTimeRange: TimeRange? = null,
    val availableTimeRangeWeeks: List<TimeRange>? = null,
    val availableTimeRangeWeeksSubtitle: String? = null,
    val agentType: AgentType = AgentType.UNKNOWN,
    val summaryCardModel: LpJuicerSummaryCardModel? = null,
    val barChartCardModel: BarChartCardModel? = null,
    val driverListItems: List<ListItemModel<EarningsDriver>>? = null,
    val taskListItems: List<ListItemModel<EarningsTaskType>>? = null,
    val bonusBottomSheetModel: BonusBottomSheetModel? = null,
    val penaltyBottomSheetModel: PenaltyBottomSheetModel? = null,
    val isRefreshing: Boolean = false,
    val lazyListState: LazyListState = LazyListState(),
    val activeBottomSheet: ActiveBottomSheet? = null,
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val modalBottomSheetViewModel: ModalBottomSheetViewModel<*>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null
) : ModalBottomSheetViewModelState {

    /**
     * Names which bottom sheet activeBottomSheet refers to; a null there means none is set.
     */
    enum class ActiveBottomSheet {
        Help, TimePicker, Bonus, GENERAL, Penalty
    }
}
