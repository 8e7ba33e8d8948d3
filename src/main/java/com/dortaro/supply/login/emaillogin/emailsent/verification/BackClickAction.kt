/*
 * A click handler that hides the soft keyboard and then sends BackClicked on the event stream.
 */
package com.dortaro.supply.login.emaillogin.emailsent.verification

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dortaro.supply.foundation.platform.rib.EventStream

internal class BackClickAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val eventStream: EventStream<EmailVerificationEvent>
) : () -> Unit {
    override fun invoke() {
        // The controller may be null, and then only the event is sent.
        keyboardController?.hide()
        eventStream.notify(EmailVerificationEvent.BackClicked)
    }
}
