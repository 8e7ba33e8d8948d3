/*
 * Models a paged list of earnings bonuses for Moshi, with batch offsets, a total count, a subtitle
 * and the entries read from the JSON key "data". Every field defaults to null.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarningsBonusesResponse(
    @Json(name = "batch_offset")
    val batchOffset: Int? = null,
    @Json(name = "next_batch_offset")
    val nextBatchOffset: Int? = null,
    @Json(name = "total_record")
    val totalRecord: Int? = null,
    @Json(name = "subtitle")
    val subtitle: String? = null,
    @Json(name = "data")
    val list: List<Bonus>? = null
) {
    /**
     * One bonus entry, with every value kept as a string.
     */
    @JsonClass(generateAdapter = true)
    data class Bonus(
        @Json(name = "id")
        val id: String? = null,
        @Json(name = "amount")
        val amount: String? = null,
        @Json(name = "creation_time")
        val creationTime: String? = null,
    )
}
