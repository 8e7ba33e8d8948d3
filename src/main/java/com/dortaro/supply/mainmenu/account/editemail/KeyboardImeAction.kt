/*
 * Handles the keyboard's Next action by reporting a KeyboardIme event to the screen's stream and
 * then hiding the soft keyboard.
 */
package com.dortaro.supply.mainmenu.account.editemail

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dortaro.supply.foundation.platform.rib.EventStream

@OptIn(ExperimentalComposeUiApi::class)
class KeyboardImeAction(
    private val events: EventStream<EditEmailEvent>,
    private val keyboardController: SoftwareKeyboardController?
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        events.notify(EditEmailEvent.KeyboardIme)
        // With a null controller the hide step is skipped, but the event above has already been
        // sent.
        keyboardController?.hide()
    }
}
