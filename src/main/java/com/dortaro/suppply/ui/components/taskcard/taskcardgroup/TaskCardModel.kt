/*
 * Models the data behind a task card: either one task with its priority, code, vehicle type, load
 * state and optional due time, or a stack that wraps several single-task models under one id and
 * task type.
 */
package com.dortaro.suppply.ui.components.taskcard.taskcardgroup

import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.suppply.ui.components.taskcard.TaskCardViewModel

sealed class TaskCardModel : OneScannerModel() {
  abstract val taskType: TaskType
  abstract val viewModel: TaskCardViewModel

  /**
   * The tasks list is mutable, so single cards can be added to or removed from a stack in place
   * without building a new model.
   */
  data class StackedTaskCardModel(
    override val id: String,
    override val taskType: TaskType,
    override val viewModel: TaskCardViewModel,
    val isStacked: Boolean = true,
    val tasks: MutableList<SingleTaskCardModel>
  ) : TaskCardModel()

  data class SingleTaskCardModel(
    override val id: String,
    override val taskType: TaskType,
    override val viewModel: TaskCardViewModel,
    val taskId: String,
    val taskPriority: TaskPriority,
    val vehicleType: VehicleType?,
    val code: String,
    val state: TaskCardState,
    val dueTime: String? = null,
    val numSwapRetry: Int = 0,
    val bikeId: String? = null,
    val lastThree: String? = null,
  ) : TaskCardModel()
}
