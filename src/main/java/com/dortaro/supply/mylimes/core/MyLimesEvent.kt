/*
 * Sealed set of screen events: a clicked card, a chosen bottom-sheet action, closing that sheet,
 * opening the helper sheet, and a learn-more link; events without data are singletons.
 */
package com.dortaro.supply.mylimes.core

import com.dortaro.supply.mylimes.model.TasksTabCard
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetAction

sealed class MyLimesEvent {
    data class CardClicked(val card: TasksTabCard) : MyLimesEvent()
    data class TaskActionBottomSheetItemClicked(val action: ListBottomSheetAction) : MyLimesEvent()
    object TaskActionBottomSheetCloseButtonClicked : MyLimesEvent()
    object OpenTaskHelperBottomSheet : MyLimesEvent()
    data class LearnMoreClicked(val link: String) : MyLimesEvent()
}
