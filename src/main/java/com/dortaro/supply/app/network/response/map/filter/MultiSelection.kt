/*
 * Parses and encodes a map filter whose node holds an id, a data object of named boolean
 * selections, and an icon-button UI description. fromJson runs parseData and then parseUI, and
 * returns null as soon as any of the three parts is missing, so a partly valid node produces no
 * filter. The node's ui_type picks the UI parser, and IconButton reads its own title and style
 * list. toJson writes back only id and data, using the same key constants.
 */
package com.dortaro.supply.app.network.response.map.filter

import com.dortaro.supply.app.network.response.JSON

/**
 * [MapFilter] with [IconButton] [UI]
 *
 * @property id of filter
 * @property data of filter
 * @property ui of filter
 */
data class MultiSelection(
    override val id: String,
    val data: Data,
    val ui: UI
) : MapFilter(id) {

    /**
     * Hands off to the companion so that encoding sits beside the key constants that parsing also
     * uses.
     */
    override fun toJson(): JSON = Companion.toJson(this)

    companion object {
        // ----- Constant -----

        private const val ID = "id"
        private const val DATA = "data"
        private const val FILTER_TYPE = "filter_type"
        private const val SELECTIONS = "selections"
        private const val UI = "ui"
        private const val UI_TYPE = "ui_type"
        private const val ICON_BUTTON = "icon_button"

        // ----- Parse -----

        /**
         * Parse [MultiSelection] from [mapNodeJson]
         *
         * @param mapNodeJson parse from
         * @return [MultiSelection], or null if a required field is missing
         */
        fun fromJson(mapNodeJson: JSON): MapFilter? {
            val id = mapNodeJson[ID]?.string ?: return null
            val data = parseData(mapNodeJson[DATA]) ?: return null
            val ui = parseUI(mapNodeJson) ?: return null
            return MultiSelection(id, data, ui)
        }

        private fun parseData(dataJson: JSON?): Data? {
            // Null when the data object or its selections entry is absent; otherwise each
            // selection id maps to whether it is selected, e.g. {"a": true, "b": false}.
            val selections = dataJson?.let { it[SELECTIONS]?.toMap<Boolean>() } ?: return null
            return Data(selections)
        }

        private fun parseUI(mapNodeJson: JSON): UI? {
            val uiJson = mapNodeJson[UI] ?: return null
            // ui_type is read from the node itself, not from inside the ui object.
            val uiType = mapNodeJson[UI_TYPE]?.string
            return when (uiType) {
                // Any other ui_type, or none at all, yields null, which makes fromJson reject the
                // whole node.
                ICON_BUTTON -> IconButton.fromJson(uiJson)
                else -> null
            }
        }

        // ----- Encode -----

        /**
         * Encode [MultiSelection] to [JSON]
         *
         * @param filter encoded to json
         * @return [JSON]
         */
        fun toJson(filter: MultiSelection): JSON {
            // Only id and data are written here; ui is not encoded.
            val map = mutableMapOf<String, JSON>().also {
                it[ID] = JSON(filter.id)
                it[DATA] = encodeData(filter.data)
            }
            return JSON(map)
        }

        private fun encodeData(data: Data): JSON {
            val map = mutableMapOf<String, JSON>().also {
                it[SELECTIONS] = JSON.fromMap(data.selections)
            }
            return JSON(map)
        }
    }

    data class Data(val selections: Map<String, Boolean>)

    sealed class UI

    data class IconButton(val title: String, val selectionStyle: List<SelectionStyle>) : UI() {

        data class SelectionStyle(
            val id: String,
            val title: String,
            val iconURL: String?,
            val colorName: String?
        )

        companion object {
            private const val TITLE = "title"
            private const val SELECTION_STYLE = "selection_style"
            private const val ID = "id"
            private const val ICON_URL = "icon_url"
            private const val COLOR = "color"

            fun fromJson(uiJson: JSON): IconButton? {
                val title = uiJson[TITLE]?.string ?: return null
                // An empty style list still passes; null comes back only when selection_style is
                // absent or its list is null.
                val selectionStyle = parseSelectionStyle(uiJson[SELECTION_STYLE]) ?: return null
                return IconButton(title, selectionStyle)
            }

            private fun parseSelectionStyle(selectionStyleJson: JSON?): List<SelectionStyle>? {
                // Null entries and entries lacking either id or title are dropped instead of
                // failing the button; icon_url and color stay optional.
                return selectionStyleJson?.list?.filterNotNull()?.mapNotNull {
                    val id = it[ID]?.string
                    val title = it[TITLE]?.string
                    if (id != null && title != null) {
                        SelectionStyle(
                            id = id,
                            title = title,
                            iconURL = it[ICON_URL]?.string,
                            colorName = it[COLOR]?.string
                        )
                    } else null
                }
            }
        }

    }

}
