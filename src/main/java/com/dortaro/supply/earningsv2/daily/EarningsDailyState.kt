/*
 * Holds one snapshot of the daily earnings screen, including the bottom-sheet fields required by
 * ModalBottomSheetViewModelState.
 */
package com.dortaro.supply.earningsv2.daily

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver
import com.dortaro.supply.app.network.response.earningsv2.EarningsTaskType
import com.dortaro.supply.app.network.response.earningsv2.TaskInTransferRecord
import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.supply.earningsv2.ui.LpJuicerSummaryCardModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.list.ListItemModel

data class EarningsDailyState(
    val title: String = "",
    val isLoading: Boolean = false,
    val agentType: AgentType = AgentType.UNKNOWN,
    val summaryModel: LpJuicerSummaryCardModel? = null,
    val tabIndex: MutableState<Int> = mutableStateOf(0),
    val lazyListState: LazyListState = LazyListState(),
    val completedTaskListItems: List<ListItemModel<TaskInTransferRecord>>? = null,
    val driverListItems: List<ListItemModel<EarningsDriver>>? = null,
    val taskTypeListItems: List<ListItemModel<EarningsTaskType>>? = null,
    override val modalBottomSheetViewModel: ModalBottomSheetViewModel<*>? = null,
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null,
) : ModalBottomSheetViewModelState
