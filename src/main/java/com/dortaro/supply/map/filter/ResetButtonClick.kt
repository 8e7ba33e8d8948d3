/*
 * Forwards a reset-button tap as ResetButtonClicked to the filter's shared event stream.
 */
package com.dortaro.supply.map.filter

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class ResetButtonClick(
    private val eventStream: EventStream<MapFilterEvent>,
) : () -> Unit {
    override fun invoke() {
        eventStream.notify(MapFilterEvent.ResetButtonClicked)
    }
}
