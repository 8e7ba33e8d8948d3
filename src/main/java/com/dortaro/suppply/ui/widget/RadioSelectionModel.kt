/*
 * Holds a selection group's items and chosen ids, which default to a Compose state list so that
 * changes trigger recomposition.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.runtime.mutableStateListOf

data class RadioSelectionModel(
    val id: String,
    val items: List<RadioSelectionItemModel>,
    val selectedIds: MutableList<String> = mutableStateListOf(),
    val multiple: Boolean = false,
    val fullScreenStyle: Boolean = false
)
