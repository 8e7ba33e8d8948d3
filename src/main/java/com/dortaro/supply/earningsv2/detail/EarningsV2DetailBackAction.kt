/*
 * Publishes TapBackButton to the given detail event stream each time it is invoked, so it fits any
 * () -> Unit callback slot.
 */
package com.dortaro.supply.earningsv2.detail

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class EarningsV2DetailBackAction(private val eventStream: EventStream<EarningsV2DetailEvent>): () -> Unit {
    override fun invoke() {
        eventStream.notify(
            EarningsV2DetailEvent.TapBackButton
        )
    }
}
