/*
 * Composable that draws a task pin for the vehicle in a scan response, using the first task's type
 * and the vehicle's associated item type.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.supply.app.network.response.task.ScanResponse
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.suppply.ui.widget.BuildTaskPinCompose

internal class DropoffTaskPinContent(private val response: ScanResponse) {
    @Composable
    operator fun invoke() {
        // A missing vehicle, task list, first task or metadata gives null, which is passed
        // straight to fromString.
        val taskType = TaskType.fromString(response.vehicle?.tasks?.firstOrNull()?.taskType)
        val vehicleType = VehicleType.fromString(response.vehicle?.metadata?.associatedItemType)

        BuildTaskPinCompose(Modifier, true, taskType, vehicleType, listOf(), false)
    }
}
