/*
 * Callback that, when invoked, posts EmailSentEvent.BackClicked to the given event stream.
 */
package com.dortaro.supply.login.emaillogin.emailsent

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class BackClickAction(
    private val eventStream: EventStream<EmailSentEvent>
) : () -> Unit {

    override fun invoke() = eventStream.notify(EmailSentEvent.BackClicked)
}
