/*
 * Carries an id, a start-retrieval flag, free-text comments and a list of reasons, serialized by
 * Moshi under snake_case JSON names.
 */
package com.dortaro.supply.app.network.response.onsiterepair

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RepairMarkRetrievalRequestBody(
    @Json(name = "id")
    val id: String,

    @Json(name = "start_retrieval")
    val startRetrieval: Boolean,

    @Json(name = "other_comments")
    val otherComments: String,

    @Json(name = "reasons")
    val reasons: List<String>
)
