/*
 * Turns a click into exactly one LoginEvent.EmailLoginClicked on the injected event stream,
 * keeping no state.
 */
package com.dortaro.supply.login

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class EmailLoginClickAction(
    private val eventStream: EventStream<LoginEvent>
) : () -> Unit {

    override fun invoke() {
        eventStream.notify(LoginEvent.EmailLoginClicked)
    }
}
