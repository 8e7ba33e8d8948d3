/*
 * Describes a list by an optional id, a type that defaults to "list", and its sections, which are
 * empty unless the JSON supplies them.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDList(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "type")
    val type: String = "list",
    @Json(name = "sections")
    val sections: List<BDSection> = emptyList(),
)
