/*
 * Maps task priorities, task types and string keys to colors for text and backgrounds. Priority
 * colors are read from MaterialTheme.colors, so they follow the active theme. Each function is
 * @Composable and can only be called during composition.
 */
package com.dortaro.suppply.ui.color

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.domain.app.task.TaskType

@Composable
fun TaskPriority.toTextColor() = when (this) {
    TaskPriority.HIGH -> MaterialTheme.colors.limePriorityHigh
    TaskPriority.MEDIUM -> MaterialTheme.colors.limePriorityMid
    TaskPriority.URGENT -> MaterialTheme.colors.limePriorityUrgent
    TaskPriority.LOW -> MaterialTheme.colors.limePriorityLow
    // UNKNOWN uses LOW's color, so unrecognized priorities look like low ones.
    TaskPriority.UNKNOWN -> MaterialTheme.colors.limePriorityLow
}

@Composable
fun TaskPriority.toBackgroundColor() = when (this) {
    TaskPriority.HIGH -> MaterialTheme.colors.limePriorityHighBG
    TaskPriority.MEDIUM -> MaterialTheme.colors.limePriorityMidBG
    TaskPriority.URGENT -> MaterialTheme.colors.limePriorityUrgentBG
    TaskPriority.LOW -> MaterialTheme.colors.limePriorityLowBG
    TaskPriority.UNKNOWN -> MaterialTheme.colors.limePriorityLowBG
}

@Composable
fun TaskType?.toBackgroundColor() = when (this) {
    TaskType.SCOOTER_CHARGE_TASK -> limeCharge
    TaskType.VEHICLE_RETRIEVAL_TASK -> limeRetrieve
    TaskType.VEHICLE_DEPLOY_TASK -> limeDeploy
    // Move and rebalance tasks share one color.
    TaskType.VEHICLE_MOVE_TASK, TaskType.VEHICLE_REBALANCE_TASK -> limeMove
    TaskType.BATTERY_SWAP_TASK -> limeSwap
    TaskType.ONSITE_REPAIR_TASK -> limeOnsiteRepair
    else -> Color.Black
}

/**
 * Matching is exact and case-sensitive: "swap_blue" gives swapBlue, but "Swap_Blue" or null gives
 * null, so callers need a fallback.
 */
@Composable
fun String?.toTaskColor() = when (this) {
    "swap_blue" -> swapBlue
    "move_green" -> moveGreen
    "retrieve_red" -> retrieveRed
    "deploy_yellow" -> deployYellow
    "charge_brown" -> chargeBrown
    "repair_purple" -> repairPurple
    else -> null
}

/**
 * Takes the same keys as toTaskColor and returns the matching 10-suffixed variant, so both lists
 * must change together.
 */
@Composable
fun String?.toTaskBGColor() = when (this) {
    "swap_blue" -> swapBlue10
    "move_green" -> moveGreen10
    "retrieve_red" -> retrieveRed10
    "deploy_yellow" -> deployYellow10
    "charge_brown" -> chargeBrown10
    "repair_purple" -> repairPurple10
    else -> null
}
