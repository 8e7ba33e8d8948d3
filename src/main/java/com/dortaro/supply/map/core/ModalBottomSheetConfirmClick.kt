/*
 * Sends the data captured at construction in a ModalBottomSheetConfirmButtonClicked event; the
 * String argument the click passes is not forwarded.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class ModalBottomSheetConfirmClick(
    private val eventStream: EventStream<MapCoreEvent>,
    private val data: Any?
) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        eventStream.notify(
            event = MapCoreEvent.ModalBottomSheetConfirmButtonClicked(
                data = data,
            )
        )
    }
}
