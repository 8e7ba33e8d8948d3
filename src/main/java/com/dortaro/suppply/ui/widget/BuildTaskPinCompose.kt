/*
 * Shows a task map pin in Compose by inflating the TaskPinBinding view layout and filling it
 * through buildTaskPin. It also provides taskPinColor, which picks a pin color for each task type.
 * Before the hand-off, the composable packs its task type, vehicle type and badge inputs into a
 * TaskPinItem.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.dortaro.supply.domain.app.task.TaskBadgeType
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.databinding.TaskPinBinding

@Composable
fun BuildTaskPinCompose(
    modifier: Modifier = Modifier,
    isLight: Boolean,
    taskType: TaskType,
    vehicleType: VehicleType,
    badges: List<TaskBadgeType>,
    isSquare: Boolean,
) {
    // Read here because the update lambda is not composable and cannot read LocalContext itself.
    val context = LocalContext.current
    // wrapContentSize lets the Box shrink to the pin view's measured size.
    Box(modifier = modifier.wrapContentSize()) {
        // The binding is inflated once, and update runs again when the captured parameters change,
        // so the pin is rebuilt from the current inputs.
        AndroidViewBinding(
            TaskPinBinding::inflate,
            modifier = Modifier.wrapContentSize(),
            update = {
                buildTaskPin(
                    this,
                    context,
                    TaskPinItem(
                        taskType,
                        null,
                        vehicleType,
                        badges,
                    ),
                    null,
                    isLight,
                    null,
                    false,
                    isSquare,
                )
            },
        )
    }
}

/** Maps a task type to the color resource used for its pin; unknown or null types fall back to yellow. */
fun taskPinColor(taskType: TaskType?): Int =
    when (taskType) {
        TaskType.SCOOTER_CHARGE_TASK -> R.color.juicer_pin_charge
        TaskType.VEHICLE_RETRIEVAL_TASK -> R.color.juicer_pin_retrieve
        TaskType.VEHICLE_DEPLOY_TASK -> R.color.juicer_pin_deploy
        // Moving and rebalancing share one pin color.
        TaskType.VEHICLE_MOVE_TASK,
        TaskType.VEHICLE_REBALANCE_TASK,
        -> R.color.juicer_pin_move
        TaskType.BATTERY_SWAP_TASK -> R.color.juicer_pin_swap
        TaskType.ONSITE_REPAIR_TASK -> R.color.juicer_pin_repair
        else -> R.color.yellow
    }
