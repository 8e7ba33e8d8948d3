/*
 * A no-argument click callback that reports a back press by sending BackClicked to the screen's
 * event stream.
 */
package com.dortaro.supply.vehicledetails

import com.dortaro.supply.foundation.platform.rib.EventStream

private class HeaderBackAction(
    private val eventStream: EventStream<VehicleDetailsEvent>,
) : () -> Unit {
    override fun invoke() {
        eventStream.notify(VehicleDetailsEvent.BackClicked)
    }
}
