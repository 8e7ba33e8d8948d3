/*
 * Holds the detail screen's arguments, where only recordId is required and driver and type default
 * to null.
 */
package com.dortaro.supply.earningsv2.detail

import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver
import com.dortaro.supply.app.network.response.earningsv2.EarningsTaskType

data class EarningsV2DetailParam(
    val recordId: String,
    val driver: EarningsDriver? = null,
    val type: EarningsTaskType? = null,
)
