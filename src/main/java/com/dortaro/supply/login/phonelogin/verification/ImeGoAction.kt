/*
 * Keyboard action for the IME Go key: it posts ImeGo to the verification event stream, then hides
 * the soft keyboard.
 */
package com.dortaro.supply.login.phonelogin.verification

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dortaro.supply.foundation.platform.rib.EventStream

internal class ImeGoAction constructor(
    private val eventStream: EventStream<PhoneVerificationEvent>,
    private val keyboardController: SoftwareKeyboardController?,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        eventStream.notify(PhoneVerificationEvent.ImeGo)
        // The controller may be null; in that case the event is still sent and only the hide step
        // is skipped.
        keyboardController?.hide()
    }
}
