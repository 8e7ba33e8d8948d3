/*
 * A no-argument click callback that publishes MyLocationButtonClicked on the shared map event
 * stream each time it runs.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class MyLocationButtonClickHandler(
    private val eventStream: EventStream<MapCoreEvent>
) : () -> Unit {

    override fun invoke() {
        eventStream.notify(MapCoreEvent.MyLocationButtonClicked)
    }
}
