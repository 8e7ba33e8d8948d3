/*
 * Holds a reusable composable lambda that draws a task pin for the battery task and vehicle types,
 * passing an empty list and fixed boolean flags.
 */
package com.dortaro.suppply.ui.components.taskcard.taskcardgroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.suppply.ui.widget.BuildTaskPinCompose

internal val `lambda-1`: @Composable () -> Unit = @Composable {
    BuildTaskPinCompose(
        Modifier,
        true,
        TaskType.BATTERY,
        VehicleType.BATTERY,
        emptyList(),
        false,
    )
}
