/*
 * A no-argument callback that reports a back click by sending CancelTaskEvent.BackClicked on the
 * given event stream.
 */
package com.dortaro.supply.canceltask

import com.dortaro.supply.foundation.platform.rib.EventStream

class CancelTaskViewBackClickAction(private val eventStream: EventStream<CancelTaskEvent>) :
    () -> Unit {
    override fun invoke() {
        eventStream.notify(CancelTaskEvent.BackClicked)
    }
}
