/*
 * Maps raw badge strings to TaskBadgeType constants, falling back to UNKNOWN.
 */
package com.dortaro.supply.domain.app.task

enum class TaskBadgeType(val type: String) {
    ROI_REBALANCE("roi_rebalance"),
    OFFLINE_SWAP("offline_swap"),
    OFFLINE_RETRIEVAL("offline_retrieval"),
    UNKNOWN("");

    companion object {
        fun fromString(type: String?): TaskBadgeType {
            // Null or any unlisted string returns UNKNOWN; matching is exact and case-sensitive.
            return TaskBadgeType.values().firstOrNull { it.type == type } ?: UNKNOWN
        }
    }
}
