/*
 * Composable that draws a task pin of space_5x width and height for a task type and vehicle type
 * the caller supplies. It passes the same fixed flags and empty list as the other pin composables
 * here.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.widget.BuildTaskPinCompose

internal class NewTaskCard(
    private val taskType: TaskType,
    private val vehicleType: VehicleType
) {
    @Composable
    operator fun invoke() {
        BuildTaskPinCompose(
            Modifier.width(space_5x).height(space_5x),
            true,
            taskType,
            vehicleType,
            listOf(),
            false
        )
    }
}
