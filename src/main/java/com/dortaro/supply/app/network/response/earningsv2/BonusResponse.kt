/*
 * Describes one bonus payout as read from JSON, with every field an optional string. Each
 * parameter defaults to null, so an object that lacks some keys can still be built, and those
 * fields stay null.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BonusResponse(

    @Json(name = "payout_status")
    val status: String? = null,

    @Json(name = "payout_schedule_date")
    val date: String? = null,

    @Json(name = "bonus_id")
    val bonusId: String? = null,

    @Json(name = "issued_date")
    val issuedDate: String? = null,

    @Json(name = "earnings")
    val earnings: String? = null,

    @Json(name = "category")
    val category: String? = null,

    @Json(name = "granter")
    val granter: String? = null,

    @Json(name = "notes")
    val notes: String? = null
)
