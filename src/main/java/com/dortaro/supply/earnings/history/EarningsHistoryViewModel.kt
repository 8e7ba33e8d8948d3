/*
 * Describes the earnings history display as a titled list of records, each optionally carrying
 * per-task details with a task and vehicle type.
 */
package com.dortaro.supply.earnings.history

import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType

data class EarningsHistoryViewModel(
  val title: String,
  val records: List<Record>,
) {
  data class Record(
    val startTime: String?,
    val date: String,
    val extraInfo: String,
    val details: List<Detail>? = null,
  )

  data class Detail(
    val taskType: TaskType,
    val itemType: VehicleType,
    val title: String,
    val subtitle: String,
  )
}
