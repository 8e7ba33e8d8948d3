/*
 * Immutable screen state with a title, tab list, three separate loading flags and bottom-sheet
 * data; as a data class, its copy() yields updated states.
 */
package com.dortaro.supply.mylimes.core

import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.supply.mylimes.model.TasksTabModel
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetViewModel

/**
 * Every field has a default, so MyLimesState() is an empty, non-loading state, and the three
 * bottom-sheet fields start as null.
 */
data class MyLimesState(
    val title: String = "",
    val tabData: List<TasksTabModel> = emptyList(),
    val isTitleLoading: Boolean = false,
    val isTabLoading: Boolean = false,
    val isTaskLoading: Boolean = false,
    val taskHelperBottomSheetState: SingleEvent<ModalBottomSheetValue>? = null,
    val taskActionsBottomSheetViewModel: ListBottomSheetViewModel? = null,
    val taskActionsBottomSheetState: SingleEvent<ModalBottomSheetValue>? = null
)
