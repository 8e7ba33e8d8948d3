/*
 * Converts agent type strings to AgentType; "logistics_partner" gives PARTNER, and null or
 * unmatched input gives UNKNOWN.
 */
package com.dortaro.supply.domain.app.user

enum class AgentType(val type: String) {
    JUICER("juicer"),
    PARTNER("logistics_partner"),
    SUB("logistics_sub"),
    UNKNOWN("unknown");

    companion object {
        fun fromString(type: String?): AgentType {
            return values().firstOrNull { it.type == type } ?: UNKNOWN
        }
    }
}
