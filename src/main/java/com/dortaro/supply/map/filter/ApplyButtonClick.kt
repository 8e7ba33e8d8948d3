/*
 * Forwards an apply-button tap as ApplyButtonClicked to the filter's shared event stream.
 */
package com.dortaro.supply.map.filter

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class ApplyButtonClick(
    private val eventStream: EventStream<MapFilterEvent>,
) : () -> Unit {
    override fun invoke() {
        eventStream.notify(MapFilterEvent.ApplyButtonClicked)
    }
}
