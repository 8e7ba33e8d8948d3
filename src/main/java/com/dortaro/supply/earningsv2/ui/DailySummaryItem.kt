/*
 * Holds an optional Calendar alongside an optional DailySummaryResponse; both default to null when
 * omitted.
 */
package com.dortaro.supply.earningsv2.ui

import com.dortaro.supply.app.network.response.earningsv2.DailySummaryResponse

import java.util.Calendar

data class DailySummaryItem(
    val calendar: Calendar?=null,
    val response: DailySummaryResponse?=null
)
