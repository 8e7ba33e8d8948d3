/*
 * Maps each TaskType to its singular and plural labels, an icon, a colour and a combined image
 * resource, and derives a colour from any string by hashing it. The label lookups cover every type
 * and resolve through a Context. The icon and colour lookups return null for BATTERY,
 * BATTERY_AUDIT and UNKNOWN, and getImageResourceForTaskType builds an image only when an icon
 * exists. VEHICLE_REBALANCE_TASK shares every resource with VEHICLE_MOVE_TASK.
 */
package com.dortaro.suppply.ui.components.taskcard

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.space_0_25x
import com.dortaro.suppply.ui.color.limeCharge
import com.dortaro.suppply.ui.color.limeDeploy
import com.dortaro.suppply.ui.color.limeMove
import com.dortaro.suppply.ui.color.limeOnsiteRepair
import com.dortaro.suppply.ui.color.limeRetrieve
import com.dortaro.suppply.ui.color.limeSwap
import com.dortaro.suppply.ui.model.ImageResource
import kotlin.math.abs

fun getTaskTypeStringResId(taskType: TaskType): Int {
  // The when has no else branch, so any new TaskType value must be mapped here before this
  // compiles.
  return when (taskType) {
    TaskType.SCOOTER_CHARGE_TASK -> R.string.charge
    TaskType.VEHICLE_RETRIEVAL_TASK -> R.string.retrieve
    TaskType.VEHICLE_DEPLOY_TASK -> R.string.deploy
    TaskType.VEHICLE_MOVE_TASK -> R.string.move
    TaskType.VEHICLE_REBALANCE_TASK -> R.string.move
    TaskType.BATTERY_SWAP_TASK -> R.string.swap
    TaskType.BATTERY -> R.string.battery
    TaskType.BATTERY_AUDIT -> R.string.battery_audit
    TaskType.ONSITE_REPAIR_TASK -> R.string.service
    TaskType.UNKNOWN -> R.string.unknown
  }
}

fun getTaskTypeStringPluralResId(taskType: TaskType): Int {
  return when (taskType) {
    TaskType.SCOOTER_CHARGE_TASK -> R.string.charge_plural
    TaskType.VEHICLE_RETRIEVAL_TASK -> R.string.retrieve_plural
    TaskType.VEHICLE_DEPLOY_TASK -> R.string.deploy_plural
    TaskType.VEHICLE_MOVE_TASK -> R.string.move_plural
    TaskType.VEHICLE_REBALANCE_TASK -> R.string.move_plural
    TaskType.BATTERY_SWAP_TASK -> R.string.swap_plural
    TaskType.BATTERY -> R.string.batteries
    TaskType.BATTERY_AUDIT -> R.string.battery_audit_plural
    TaskType.ONSITE_REPAIR_TASK -> R.string.services
    TaskType.UNKNOWN -> R.string.unknown_tasks
  }
}

/**
 * Returns null whenever getTaskTypeIcon does. The icon and colour lookups cover the same types, so
 * any image built here has a non-null background. The tint is always white.
 */
fun getImageResourceForTaskType(taskType: TaskType): ImageResource? {
  return getTaskTypeIcon(taskType)?.let { icon ->
    ImageResource.IntImage(
      imageRes = icon,
      tint = { Color.White },
      background = getTaskTypeColor(taskType),
      padding = space_0_25x
    )
  }
}

fun getTaskTypeString(context: Context, taskType: TaskType): String {
  return context.getString(getTaskTypeStringResId(taskType))
}

fun getTaskTypeStringPlural(context: Context, taskType: TaskType): String {
  return context.getString(getTaskTypeStringPluralResId(taskType))
}

/**
 * The else branch gives null for BATTERY, BATTERY_AUDIT and UNKNOWN, and for any type added later.
 */
fun getTaskTypeIcon(taskType: TaskType): Int? {
  return when (taskType) {
    TaskType.SCOOTER_CHARGE_TASK -> R.drawable.ic_task_type_charge
    TaskType.VEHICLE_RETRIEVAL_TASK -> R.drawable.ic_task_type_retrieve
    TaskType.VEHICLE_DEPLOY_TASK -> R.drawable.ic_task_type_deploy
    TaskType.VEHICLE_MOVE_TASK, TaskType.VEHICLE_REBALANCE_TASK -> R.drawable.ic_task_type_move
    TaskType.BATTERY_SWAP_TASK -> R.drawable.ic_task_type_swap
    TaskType.ONSITE_REPAIR_TASK -> R.drawable.ic_task_type_repair
    else -> null
  }
}

/**
 * Covers the same types as getTaskTypeIcon, so the icon and its background colour are either both
 * present or both null.
 */
fun getTaskTypeColor(taskType: TaskType): Color? {
  return when (taskType) {
    TaskType.SCOOTER_CHARGE_TASK -> limeCharge
    TaskType.VEHICLE_RETRIEVAL_TASK -> limeRetrieve
    TaskType.VEHICLE_DEPLOY_TASK -> limeDeploy
    TaskType.VEHICLE_MOVE_TASK, TaskType.VEHICLE_REBALANCE_TASK -> limeMove
    TaskType.BATTERY_SWAP_TASK -> limeSwap
    TaskType.ONSITE_REPAIR_TASK -> limeOnsiteRepair
    else -> null
  }
}

/**
 * The same string always yields the same colour. An empty string leaves hash at 0 and returns
 * black.
 */
fun randomColorForString(string: String): Color {
  var hash = 0

  string.forEach {
    // Shrinks the hash before shifting so it stays within Int range
    if (hash > Int.MAX_VALUE / 184) {
      hash /= 184
    }

    // (hash shl 5) - hash equals hash * 31, so each character adds its code to 31 times the
    // running hash. For example, "ab" gives 97, then 97 * 31 + 98 = 3105.
    hash = it.code + ((hash shl 5) - hash)
  }

  // The mod keeps the low 24 bits, one byte per channel. For 3105 (0x000C21) this gives red 0,
  // green 12 and blue 33.
  val component = abs(hash) % 0x1000000
  val red = (component and 0xff0000) shr 16
  val green = (component and 0x00ff00) shr 8
  val blue = component and 0x0000ff

  // Each byte is divided by 255 to give a float channel between 0 and 1, with alpha left at its
  // default.
  return Color(
    red / 255f,
    green / 255f,
    blue / 255f,
  )
}

const val MIN_COLOR_COMPONENT = 30
const val MAX_COLOR_COMPONENT = 214
