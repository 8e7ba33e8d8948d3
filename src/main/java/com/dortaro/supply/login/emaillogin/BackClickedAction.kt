/*
 * A no-argument callback that hides the software keyboard and then reports a back click on the
 * email login event stream.
 */
package com.dortaro.supply.login.emaillogin

import androidx.compose.ui.platform.SoftwareKeyboardController

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class BackClickedAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val eventStream: EventStream<EmailLoginEvent>,
) : () -> Unit {

    override fun invoke() {
        // The controller is nullable, so when there is none only the event is sent.
        keyboardController?.hide()
        eventStream.notify(EmailLoginEvent.BackClicked)
    }
}
