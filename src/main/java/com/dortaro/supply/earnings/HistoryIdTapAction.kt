/*
 * Tap handler that forwards the tapped history id, unchanged, to the event stream as
 * EarningsEvent.TapHistory.
 */
package com.dortaro.supply.earnings

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class HistoryIdTapAction(private val eventStream: EventStream<EarningsEvent>) : (String) -> Unit {

    override fun invoke(id: String) {
        eventStream.notify(event = EarningsEvent.TapHistory(id = id))
    }

}
