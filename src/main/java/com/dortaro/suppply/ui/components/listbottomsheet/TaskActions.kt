/*
 * Defines the task actions a list bottom sheet can offer, each tagged with a fixed raw string and
 * carrying the token it acts on. createFromRawValue turns a raw string and a token back into the
 * matching subclass, so the constants and the factory branches must stay in step. The tintColor
 * inherited from ListBottomSheetAction starts as null and can be set later.
 */
package com.dortaro.suppply.ui.components.listbottomsheet

sealed class TaskActions(
    override val rawValue: String,
    override var tintColor: String? = null,
) : ListBottomSheetAction {
    companion object {
        const val RESTART_RAW_VALUE = "restart"
        const val CANCEL_RAW_VALUE = "cancel"
        const val CANCEL_TASK_RAW_VALUE = "cancel_task"
        const val UNLOCK_BATTERY_RAW_VALUE = "unlock_battery"
        const val INFO_RAW_VALUE = "info"
        const val VEHICLE_INFO_RAW_VALUE = "vehicle_info"
        /**
         * The constant's name and its string differ; this value builds ReportBroken.
         */
        const val REPORT_DAMAGE_RAW_VALUE = "report_broken"
        const val REPORT_MISSING_RAW_VALUE = "report_missing"
        const val RING_RAW_VALUE = "ring"
        const val UNRESERVE_RAW_VALUE = "unreserve"

        fun createFromRawValue(
            rawValue: String?,
            token: String?
        ): TaskActions? {
            // An unknown or null raw value yields null rather than an exception, and whichever
            // action is built receives the same token argument.
            return when (rawValue) {
                RESTART_RAW_VALUE -> Restart(token)
                CANCEL_RAW_VALUE -> Cancel(token)
                CANCEL_TASK_RAW_VALUE -> CancelTask(token)
                UNLOCK_BATTERY_RAW_VALUE -> UnlockBattery(token)
                INFO_RAW_VALUE -> Info(token)
                VEHICLE_INFO_RAW_VALUE -> VehicleInfo(token)
                REPORT_DAMAGE_RAW_VALUE -> ReportBroken(token)
                REPORT_MISSING_RAW_VALUE -> ReportMissing(token)
                RING_RAW_VALUE -> Ring(token)
                UNRESERVE_RAW_VALUE -> Unreserve(token)
                else -> null
            }
        }
    }

    data class Restart(val token: String?) : TaskActions(RESTART_RAW_VALUE)
    data class Cancel(val token: String?) : TaskActions(CANCEL_RAW_VALUE)
    data class CancelTask(val token: String?) : TaskActions(CANCEL_TASK_RAW_VALUE)
    data class UnlockBattery(val token: String?) : TaskActions(UNLOCK_BATTERY_RAW_VALUE)
    /**
     * Info and VehicleInfo name their field vehicleToken, but the factory fills it from the same
     * token argument as every other action.
     */
    data class Info(val vehicleToken: String?) : TaskActions(INFO_RAW_VALUE)
    data class VehicleInfo(val vehicleToken: String?) : TaskActions(VEHICLE_INFO_RAW_VALUE)
    data class ReportBroken(val token: String?) : TaskActions(REPORT_DAMAGE_RAW_VALUE)
    data class ReportMissing(val token: String?) : TaskActions(REPORT_MISSING_RAW_VALUE)
    data class Ring(val token: String?) : TaskActions(RING_RAW_VALUE)
    data class Unreserve(val token: String?) : TaskActions(UNRESERVE_RAW_VALUE)
}
