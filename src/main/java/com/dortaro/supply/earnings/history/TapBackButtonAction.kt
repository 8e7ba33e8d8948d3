/*
 * Click callback that sends a back-button tap event into the screen's event stream each time it is
 * invoked.
 */
package com.dortaro.supply.earnings.history

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class TapBackButtonAction(
    val eventStream: EventStream<EarningsHistoryEvent>
) : () -> Unit {
    override fun invoke() {
        eventStream.notify(EarningsHistoryEvent.TapBackButton)
    }
}
