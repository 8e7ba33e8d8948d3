/*
 * Holds a title with an ordered list of string pairs.
 */
package com.dortaro.supply.vehicledetails

import kotlin.Pair

data class ListData(
    val title: String,
    val items: List<Pair<String, String>>,
)
