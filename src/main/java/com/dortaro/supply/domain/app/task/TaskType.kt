/*
 * Converts task type names received as strings into TaskType constants, with UNKNOWN for anything
 * unrecognised.
 */
package com.dortaro.supply.domain.app.task

enum class TaskType(val type: String) {
    SCOOTER_CHARGE_TASK("ScooterChargeTask"),
    VEHICLE_RETRIEVAL_TASK("VehicleRetrievalTask"),
    VEHICLE_DEPLOY_TASK("VehicleDeployTask"),
    VEHICLE_MOVE_TASK("VehicleMoveTask"),
    VEHICLE_REBALANCE_TASK("VehicleRebalanceTask"),
    BATTERY_SWAP_TASK("BatterySwapTask"),
    BATTERY("Battery"),
    BATTERY_AUDIT("BatteryAudit"),
    ONSITE_REPAIR_TASK("OnsiteRepairTask"),
    UNKNOWN("");

    companion object {
        fun fromString(type: String?): TaskType {
            // Matching is exact and case-sensitive: "ScooterChargeTask" gives SCOOTER_CHARGE_TASK,
            // while "scooterchargetask" or null gives UNKNOWN.
            return TaskType.values().firstOrNull { it.type == type } ?: UNKNOWN
        }
    }
}
