/*
 * Maps priority strings to TaskPriority levels, where each level accepts several aliases.
 */
package com.dortaro.supply.domain.app.task

enum class TaskPriority(val priorityNames: List<String>) {
    HIGH(listOf("high", "priority_high")),
    MEDIUM(listOf("medium", "priority_medium")),
    LOW(listOf("low", "priority_low")),
    URGENT(listOf("urgent", "priority_urgent", "highest")),
    UNKNOWN(listOf("unknown"));

    companion object {
        fun fromString(priority: String?): TaskPriority {
            // Returns the first level whose alias list contains the input, so "highest" gives
            // URGENT; null or unlisted values give UNKNOWN.
            return TaskPriority.values().firstOrNull { priority in it.priorityNames } ?: UNKNOWN
        }
    }
}
