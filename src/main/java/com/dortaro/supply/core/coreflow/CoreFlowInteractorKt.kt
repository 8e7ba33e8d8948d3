package com.dortaro.supply.core.coreflow

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.widget.BuildTaskPinCompose

// Battery task pin shown as blocker content
internal val blockedContent: @Composable () -> Unit = {
    BuildTaskPinCompose(
        modifier = Modifier
            .width(space_5x)
            .height(space_5x),
        isLight = true,
        taskType = TaskType.BATTERY,
        vehicleType = VehicleType.BATTERY,
        badges = emptyList(),
        isSquare = false)
}
