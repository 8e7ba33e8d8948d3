/*
 * Closed set of events carried on the scope's shared EventStream: task-counter updates, icon and
 * map taps with their position, map fetch requests and drags.
 */
package com.dortaro.supply.map.mdp.task

import com.google.android.gms.maps.model.LatLng
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.map.core.ui.MapTaskCounterViewModel

sealed class TaskMDPEvent {
    data class UpdateTaskCounter(val viewModel: MapTaskCounterViewModel) : TaskMDPEvent()
    data class MapIconClicked(val item: MapIcon) : TaskMDPEvent()
    data class MapClicked(val latLng: LatLng) : TaskMDPEvent()
    object FetchMap : TaskMDPEvent()
    object MapDragged : TaskMDPEvent()
}
