/*
 * Range is a map filter that pairs optional upper and lower bounds with a description of the
 * control that edits them. fromJson reads id, a data object and a ui block whose kind is chosen by
 * ui_type, and returns null if any required part is missing or the kind is unknown. toJson writes
 * back only id and the bounds, leaving out bounds the slider marks as unlimited or none.
 * Slider.effectiveValueOf snaps a raw slider position onto the increment grid.
 */
package com.dortaro.supply.app.network.response.map.filter

import com.dortaro.supply.app.network.response.JSON
import java.lang.Math.rint

data class Range(
    override val id: String,
    val data: Data,
    val ui: UI
) : MapFilter(id) {

    data class Data(
        var upper: Double?,
        var lower: Double?
    )

    sealed class UI {
        abstract fun effectiveValueOf(value: Float): Double
    }

    data class Slider(
        val title: String,
        val max: Double,
        val min: Double,
        val upperType: String,
        val lowerType: String,
        val format: String,
        val maxLabel: String?,
        val minLabel: String?,
        val increment: Double?
    ) : UI() {

        /**
         * Without an increment, the position is passed through unchanged.
         */
        override fun effectiveValueOf(value: Float): Double {
            return if (increment != null) {
                // Steps are counted from min and rounded with rint, which sends ties to the even
                // step. For example, with min 0, increment 5 and value 12, 2.4 rounds to 2 and the
                // result is 10; value 12.5 gives 2.5, which also rounds to 2.
                val incrementedValue = rint((value - min) / increment) * increment
                min + incrementedValue
            } else {
                value.toDouble()
            }
        }

        companion object {

            private const val TITLE = "title"
            private const val UPPER_TYPE = "upper_type"
            private const val LOWER_TYPE = "lower_type"
            private const val FORMAT = "format"
            private const val MAX = "max"
            private const val MIN = "min"
            private const val MAX_LABEL = "max_label"
            private const val MIN_LABEL = "min_label"
            private const val INCREMENT = "increment"

            /**
             * Title, both types, format, max and min are required, and any one missing yields
             * null. Labels and increment may be absent.
             */
            fun fromJson(json: JSON): UI? {
                val title = json[TITLE]?.string ?: return null
                val upperType = json[UPPER_TYPE]?.string ?: return null
                val lowerType = json[LOWER_TYPE]?.string ?: return null
                val format = json[FORMAT]?.string ?: return null
                val max = json[MAX]?.double ?: return null
                val min = json[MIN]?.double ?: return null

                val maxLabel = json[MAX_LABEL]?.string
                val minLabel = json[MIN_LABEL]?.string
                val increment = json[INCREMENT]?.double
                return Slider(
                    title, max, min, upperType, lowerType, format, maxLabel, minLabel, increment
                )
            }
        }
    }

    override fun toJson(): JSON {
        return toJson(this)
    }

    companion object {

        private const val ID = "id"
        private const val DATA = "data"
        private const val UPPER = "upper"
        private const val LOWER = "lower"
        private const val UI_TYPE = "ui_type"
        private const val UI = "ui"
        private const val SLIDER = "slider"
        private const val UNLIMITED = "unlimited"
        private const val NONE = "none"

        fun fromJson(json: JSON): MapFilter? {
            val id = json[ID]?.string ?: return null
            // The data object must be present, but an empty one gives Data(null, null).
            val data = parseData(json[DATA]) ?: return null
            val ui = parseUI(json) ?: return null
            return Range(id, data, ui)
        }

        private fun parseData(json: JSON?): Data? {
            return if (json != null) {
                val upper = json[UPPER]?.double
                val lower = json[LOWER]?.double
                return Data(
                    upper = upper, lower = lower
                )
            } else {
                null
            }
        }

        private fun parseUI(json: JSON): UI? {
            val uiJson = json[UI] ?: return null
            // ui_type is read from the outer object, next to ui, not from inside it.
            val uiType = json[UI_TYPE]?.string
            return when (uiType) {
                SLIDER -> Slider.fromJson(uiJson)
                else -> null
            }
        }

        fun toJson(filter: Range): JSON {
            val map = mutableMapOf<String, JSON>()
            map[ID] = JSON(filter.id)
            map[DATA] = encodeData(filter)
            return JSON(map)
        }

        private fun encodeData(range: Range): JSON {
            val map = mutableMapOf<String, JSON>()
            range.data.upper?.let {
                val ui = range.ui
                // Upper is left out only when the slider's upperType is unlimited and the value
                // equals max. With max 100, an upper of 100 is dropped and an upper of 80 is
                // written.
                if (ui !is Slider || (ui.upperType != UNLIMITED || ui.max != it)) {
                    map[UPPER] = JSON(it)
                }
            }
            // Lower is written only for a Slider whose lowerType is not none, so a null lower or
            // any other UI never produces it.
            if (range.ui is Slider && range.ui.lowerType != NONE) {
                range.data.lower?.let {
                    map[LOWER] = JSON(it)
                }
            }
            return JSON(map)
        }
    }
}
