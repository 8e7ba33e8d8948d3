/*
 * JSON model of a page: an optional title and a list that defaults to BDList().
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDListPage(
    @Json(name = "title") val title: String? = null,
    @Json(name = "list") val list: BDList = BDList()
)
