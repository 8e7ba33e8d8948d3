/*
 * Holds one section of an onsite repair form as read from JSON; each entry in items is a flat map
 * of string keys to string values.
 */
package com.dortaro.supply.app.network.response.onsiterepair

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormSection(
    @Json(name = "section_name")
    val sectionName: String,

    @Json(name = "show_broken_report")
    val showReport: Boolean,

    @Json(name = "selection_type")
    val selectionType: String,

    @Json(name = "items")
    val items: List<Map<String, String>>
)
