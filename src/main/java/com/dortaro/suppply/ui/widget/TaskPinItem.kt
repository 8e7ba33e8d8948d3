/*
 * Holds the data needed to draw one task in a pin: its task type, optional payout text, vehicle
 * type and badges.
 */
package com.dortaro.suppply.ui.widget

import com.dortaro.supply.domain.app.task.TaskBadgeType
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType

data class TaskPinItem(
    val taskType: TaskType,
    val text: String?,
    val vehicleType: VehicleType,
    val taskBadgeTypes: List<TaskBadgeType>,
)
