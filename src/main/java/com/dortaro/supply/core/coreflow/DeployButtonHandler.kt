/*
 * Click callback that sends CoreFlowEvent.DeployButtonClicked to the given event stream on every
 * invocation.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.foundation.platform.rib.EventStream

class DeployButtonHandler(private val eventStream: EventStream<CoreFlowEvent>) : () -> Unit {
    override fun invoke() {
        eventStream.notify(CoreFlowEvent.DeployButtonClicked)
    }
}
