/*
 * Turns a Boolean callback into a StopLocatingButtonClicked event. The Boolean is ignored, so
 * every call sends the same event.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class StopLocatingClickHandler(
    private val eventStream: EventStream<MapCoreEvent>
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        eventStream.notify(MapCoreEvent.StopLocatingButtonClicked)
    }
}
