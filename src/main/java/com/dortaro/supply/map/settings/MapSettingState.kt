/*
 * Holds the map settings screen's values; the default instance, with null selections and every
 * toggle off, seeds the state stream.
 */
package com.dortaro.supply.map.settings

import com.dortaro.supply.domain.app.map.MapType
import com.dortaro.suppply.ui.model.NavigationMap

data class MapSettingState(
    val mapType: MapType? = null,
    val traffic: Boolean = false,
    val threeD : Boolean = false,
    val routeLine: Boolean = false,
    val densityPin: Boolean = false,
    val navigationApp: NavigationMap? = null
)
