/*
 * Immutable filter screen state, defaulting to not loading, reset button enabled and no tab data.
 */
package com.dortaro.supply.map.filter

import com.dortaro.supply.map.filter.ui.model.MapFilterTabData

data class MapFilterState(
    val isLoading: Boolean = false,
    val disableResetButton: Boolean = false,
    val tabData: List<MapFilterTabData>? = null
)
