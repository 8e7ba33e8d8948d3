/*
 * Pairs a filter tab's optional title with its optional list of items.
 */
package com.dortaro.supply.map.filter.ui.model

data class MapFilterTabData(
    val title: String? = null,
    val items: List<MapFilterItem>? = null,
)
