/*
 * Maps raw tax info status strings to enum values.
 */
package com.dortaro.supply.mainmenu.account

enum class TaxInfoStatus(val status: String) {
    PROVIDED("provided"),
    NOT_PROVIDED("not_provided"),
    NOT_REQUIRED("not_required");

    companion object {
        /**
         * Matching is exact and case-sensitive; null or any unknown string falls back to
         * NOT_REQUIRED, so "Provided" yields NOT_REQUIRED.
         */
        fun fromString(status: String?): TaxInfoStatus {
            values().forEach { taxInfoStatus ->
                if (status == taxInfoStatus.status) {
                    return taxInfoStatus
                }
            }
            return NOT_REQUIRED
        }
    }
}
