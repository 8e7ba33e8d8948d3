/*
 * Defines the events carried on the location provider's event stream, where a clicked map icon
 * carries the clicked item.
 */
package com.dortaro.supply.map.mdp.location

import com.dortaro.supply.domain.app.map.MapIcon

sealed class LocationMDPEvent {
    data class MapIconClicked(val item: MapIcon): LocationMDPEvent()
}
