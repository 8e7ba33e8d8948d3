/*
 * Holds the immutable state of an earnings detail screen (loading flag, header text, summary card,
 * completed task rows, penalty and bottom sheet events) and supplies the bottom sheet fields that
 * ModalBottomSheetViewModelState requires.
 */
package com.dortaro.supply.earningsv2.detail

import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.supply.app.network.response.earningsv2.EarningsPenalty
import com.dortaro.supply.app.network.response.earningsv2.TaskInTransferRecord
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.earningsv2.ui.LpJuicerSummaryCardModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.list.ListItemModel

/**
 * A default instance has isLoading true, hidePrice false and every other field null, so updates
 * must come through copy; the last three properties implement the ModalBottomSheetViewModelState
 * members.
 */
data class EarningsV2DetailState(
    val isLoading: Boolean = true,
    val taskType: TaskType? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val hidePrice: Boolean = false,
    val summaryCardModel: LpJuicerSummaryCardModel? = null,
    val completedTaskListItems: List<ListItemModel<TaskInTransferRecord>>? = null,
    val earningsHelpBottomSheetState: SingleEvent<ModalBottomSheetValue>? = null,
    val penaltyBottomSheetState: SingleEvent<ModalBottomSheetValue>? = null,
    val penalty: EarningsPenalty? = null,
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val modalBottomSheetViewModel: ModalBottomSheetViewModel<*>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null,
) :
    ModalBottomSheetViewModelState
