/*
 * Click handler that notifies the given event stream with EarningsEvent.DateButtonClicked on every
 * invocation.
 */
package com.dortaro.supply.earnings

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class DateButtonClickAction(private val eventStream: EventStream<EarningsEvent>) : () -> Unit {

    override fun invoke() {
        eventStream.notify(event = EarningsEvent.DateButtonClicked)
    }

}
