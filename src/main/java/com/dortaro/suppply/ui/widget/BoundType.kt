/*
 * Maps stored text values to bound types, with a fallback for unknown text.
 */
package com.dortaro.suppply.ui.widget

enum class BoundType(val value: String) {
    NONE("none"),
    LIMITED("limited"),
    UNLIMITED("unlimited");

    companion object {
        /**
         * Matching is exact, so null or unknown text such as "Limited" returns LIMITED.
         */
        fun fromString(value: String?): BoundType {
            return values().firstOrNull {
                it.value == value
            } ?: LIMITED
        }
    }
}
