/*
 * Draws a light, round task pin for an ongoing task in Compose, sized space_5x on both sides and
 * shown without badges.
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

data class OngoingTaskPinContent(
    val taskType: TaskType,
    val vehicleType: VehicleType
) {

    /**
     * Because invoke is a composable operator, an instance can be called like a function from
     * inside other composables.
     */
    @Composable
    operator fun invoke() {
        BuildTaskPinCompose(
            modifier = Modifier
                .width(space_5x)
                .height(space_5x),
            isLight = true,
            taskType = taskType,
            vehicleType = vehicleType,
            badges = emptyList(),
            isSquare = false
        )
    }
}
