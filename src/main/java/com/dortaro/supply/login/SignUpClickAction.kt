/*
 * Turns a click into exactly one LoginEvent.SignUpClicked on the injected event stream, with no
 * other work.
 */
package com.dortaro.supply.login

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class SignUpClickAction(
    private val eventStream: EventStream<LoginEvent>
) : () -> Unit {

    override fun invoke() {
        eventStream.notify(LoginEvent.SignUpClicked)
    }
}
