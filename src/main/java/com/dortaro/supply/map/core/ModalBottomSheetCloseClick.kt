/*
 * Turns a click on the modal bottom sheet's close button into a ModalBottomSheetCloseButtonClicked
 * event on eventStream.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class ModalBottomSheetCloseClick(
    private val eventStream: EventStream<MapCoreEvent>
) : () -> Unit {
    override fun invoke() {
        eventStream.notify(
            event = MapCoreEvent.ModalBottomSheetCloseButtonClicked
        )
    }
}
