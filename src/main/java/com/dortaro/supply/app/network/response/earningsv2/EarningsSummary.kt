/*
 * Holds an earnings summary as an immutable value that Moshi fills from JSON: money amounts stay
 * as strings, counts are nullable ints, and tax and penalty details are nested objects. Every
 * property defaults to null, so any key may be missing; the generated adapter then falls back to
 * these defaults through the synthetic defaults constructor.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarningsSummary(
    @Json(name = "total_earnings")
    val totalEarnings: String? = null,
    @Json(name = "bonus")
    val bonus: String? = null,
    @Json(name = "task_earnings")
    val taskEarnings: String? = null,
    @Json(name = "task_count")
    val taskCount: Int? = null,
    @Json(name = "daily_summary")
    val dailySummaries: List<DailySummaryResponse>? = null,
    @Json(name = "vat")
    val vat: String? = null,
    @Json(name = "tax")
    val tax: Tax? = null,
    @Json(name = "currency_symbol")
    val currencySymbol: String? = null,
    @Json(name = "currency_name")
    val currencyName: String? = null,
    @Json(name = "penalty")
    val penalty: Penalty? = null,
) {
    /**
     * Pairs a tax amount, kept as a string, with its title; both may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Tax(
        @Json(name = "amount")
        val amount: String? = null,
        @Json(name = "title")
        val title: String? = null,
    )

    /**
     * Maps the JSON key penalized_task_count to the property count.
     */
    @JsonClass(generateAdapter = true)
    data class Penalty(
        @Json(name = "penalized_task_count")
        val count: Int? = null
    )
}
