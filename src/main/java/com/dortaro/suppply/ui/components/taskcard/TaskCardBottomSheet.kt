/*
 * Groups an id, title, body text and list-item actions into one value with data-class equality and
 * copy.
 */
package com.dortaro.suppply.ui.components.taskcard

import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetItem

data class TaskCardBottomSheet(
    val id: String,
    val title: String,
    val body: String,
    val actions: List<ListBottomSheetItem>
)
