/*
 * Converts UI flow strings such as "pickup" into TaskUiFlow values, returning UNKNOWN for null or
 * unmatched input.
 */
package com.dortaro.supply.domain.app.task

enum class TaskUiFlow(val flow: String) {
    PICKUP("pickup"),
    DROPOFF("dropoff"),
    IN_WAREHOUSE("in_warehouse"),
    UNKNOWN("");

    companion object {
        fun fromString(flow: String?): TaskUiFlow {
            return TaskUiFlow.values().firstOrNull { it.flow == flow } ?: UNKNOWN
        }
    }
}
