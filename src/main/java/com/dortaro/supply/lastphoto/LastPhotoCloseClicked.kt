/*
 * Click callback that publishes LastPhotoEvent.CloseClicked to the injected event stream each time
 * it is invoked.
 */
package com.dortaro.supply.lastphoto

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class LastPhotoCloseClicked(
    private val eventStream: EventStream<LastPhotoEvent>,
) : () -> Unit {
    override fun invoke() =
        eventStream.notify(LastPhotoEvent.CloseClicked)
}
