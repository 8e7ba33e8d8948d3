/*
 * A no-argument callback that asks for the image dialog to close by sending
 * ImageDialogDismissRequested to the event stream.
 */
package com.dortaro.supply.vehicledetails

import com.dortaro.supply.foundation.platform.rib.EventStream

private class ImageDialogDismissAction(
    private val eventStream: EventStream<VehicleDetailsEvent>,
) : () -> Unit {
    override fun invoke() {
        eventStream.notify(VehicleDetailsEvent.ImageDialogDismissRequested)
    }
}
