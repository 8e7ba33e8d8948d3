/*
 * Holds the settings screen's immutable state: the available maps plus chosen indices and toggles.
 * Index, satellite and traffic values are nullable SingleEvent wrappers, null by default; plain
 * toggles default to true and agentType to UNKNOWN.
 */
package com.dortaro.supply.mainmenu.settings

import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.model.NavigationMap

data class SettingsState(
    val availableMaps: List<NavigationMap> = listOf(),
    val defaultMapIndex: SingleEvent<Int>? = null,
    val defaultThemeIndex: SingleEvent<Int>? = null,
    val defaultMapPinColorIndex: SingleEvent<Int>? = null,
    val satelliteMap: SingleEvent<Boolean>? = null,
    val taskPinDensity: Boolean = true,
    val taskPinPrice: Boolean = true,
    val trafficMap: SingleEvent<Boolean>? = null,
    val routeLine: Boolean = true,
    val agentType: AgentType = AgentType.UNKNOWN,
)
