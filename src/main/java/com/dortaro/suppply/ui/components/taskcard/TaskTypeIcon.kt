package com.dortaro.suppply.ui.components.taskcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.suppply.ui.widget.BuildTaskPinCompose

/**
 * A task card's icon: the light map pin of the task type with its vehicle, without badges.
 */
@Composable
fun TaskTypeIcon(taskType: TaskType, vehicleType: VehicleType) {
    BuildTaskPinCompose(
        Modifier,
        true,
        taskType,
        vehicleType,
        emptyList(),
        false,
    )
}
