/*
 * Holds one pill's label, id and optional image, priority or colour; selected is a MutableState,
 * so changing it recomposes its readers.
 */
package com.dortaro.suppply.ui.components.multiselectionpills

import androidx.compose.runtime.MutableState
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.suppply.ui.model.ImageResource

data class PillButtonModel(
    val id: String,
    val text:String,
    val selected: MutableState<Boolean>,
    val imageResource: ImageResource? = null,
    val taskPriority: TaskPriority? = null,
    val colorName: String? = null,
)
