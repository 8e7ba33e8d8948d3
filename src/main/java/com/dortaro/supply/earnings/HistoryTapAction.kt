/*
 * Tap handler without an id that sends EarningsEvent.TapHistory with the literal id "*" to the
 * event stream.
 */
package com.dortaro.supply.earnings

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class HistoryTapAction(private val eventStream: EventStream<EarningsEvent>) : () -> Unit {

    override fun invoke() {
        eventStream.notify(event = EarningsEvent.TapHistory(id = "*"))
    }

}
