/*
 * Maps payout status strings to enum constants; fromString needs an exact, case-sensitive match on
 * the type string, and null or unknown input gives UNKNOWN.
 */
package com.dortaro.supply.domain.app.earnings

enum class PayoutStatus(val type: String) {
    PENDING("pending"),
    CREATED("created"),
    TRANSFER_PAID("transfer_paid"),
    TO_BE_PAID_EXTERNALLY("to_be_paid_externally"),
    MAILED("mailed"),
    TRANSFER_FAILED("transfer_failed"),
    TRANSFER_REVERSED("transfer_reversed"),
    BLOCKED("blocked"),
    UNKNOWN("unknown");

    companion object {
        fun fromString(type: String?): PayoutStatus {
            return values().find { type == it.type } ?: UNKNOWN
        }
    }
}
