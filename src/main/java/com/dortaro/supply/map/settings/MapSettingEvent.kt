/*
 * Lists the actions the map settings screen can report: each toggle tap is a payload-free object,
 * and a map type change carries its type.
 */
package com.dortaro.supply.map.settings

import com.dortaro.supply.domain.app.map.MapType

sealed class MapSettingEvent {

    object ShowRouteLineTapped : MapSettingEvent()

    object DensityPinTapped : MapSettingEvent()

    object NavigationAppTapped : MapSettingEvent()

    data class MapTypeChanged(val type: MapType) : MapSettingEvent()

    object TrafficTapped : MapSettingEvent()

    object ThreeDTapped : MapSettingEvent()
}
