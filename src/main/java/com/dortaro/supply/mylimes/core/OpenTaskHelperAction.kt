/*
 * A no-argument callback that emits the OpenTaskHelperBottomSheet event into the shared event
 * stream on each call.
 */
package com.dortaro.supply.mylimes.core

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class OpenTaskHelperAction(
    private val eventStream: EventStream<MyLimesEvent>
) : () -> Unit {
    override fun invoke() = eventStream.notify(MyLimesEvent.OpenTaskHelperBottomSheet)
}
