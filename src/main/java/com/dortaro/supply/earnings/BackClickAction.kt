/*
 * Click handler that notifies the given event stream with EarningsEvent.BackClicked on every
 * invocation.
 */
package com.dortaro.supply.earnings

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class BackClickAction(private val eventStream: EventStream<EarningsEvent>) : () -> Unit {

    override fun invoke() {
        eventStream.notify(event = EarningsEvent.BackClicked)
    }

}
