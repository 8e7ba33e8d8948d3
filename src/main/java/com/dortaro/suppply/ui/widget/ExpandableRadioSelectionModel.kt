package com.dortaro.suppply.ui.widget

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A titled, collapsible radio list for ExpandableRadioSelection. The list shows while isStacked
 * holds false, which is where a new model starts.
 */
data class ExpandableRadioSelectionModel(
    val id: String,
    val title: String,
    val radioSelectionModel: RadioSelectionModel,
    val isStacked: MutableState<Boolean> = mutableStateOf(false),
)
