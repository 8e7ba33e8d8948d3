/*
 * A click callback bound to one image URL; each call sends RepairImageClicked carrying that URL to
 * the event stream.
 */
package com.dortaro.supply.vehicledetails

import com.dortaro.supply.foundation.platform.rib.EventStream

private class RepairImageClickAction(
    private val eventStream: EventStream<VehicleDetailsEvent>,
    private val imageUrl: String,
): () -> Unit{
    override fun invoke() {
        eventStream.notify(VehicleDetailsEvent.RepairImageClicked(imageUrl))
    }
}
