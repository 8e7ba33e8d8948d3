package com.dortaro.supply.domain.app.ui

/**
 * @property type used for theme type (such as dark/light).
 */
enum class ThemeType(val type: String) {
    DARK("dark"),
    LIGHT("light");

    companion object {
        /**
         * Unrecognised strings fall back to LIGHT, as there is no UNKNOWN entry.
         */
        fun from(type: String): ThemeType {
            return ThemeType.values().firstOrNull { type == it.type } ?: LIGHT
        }
    }
}
