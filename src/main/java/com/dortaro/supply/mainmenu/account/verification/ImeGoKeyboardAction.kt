/*
 * Builds an IME action handler that first sends ImeGo into the stream and then hides the software
 * keyboard. A null controller still sends the event.
 */
package com.dortaro.supply.mainmenu.account.verification

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.dortaro.supply.foundation.platform.rib.EventStream

internal fun ImeGoKeyboardAction(
  stream: EventStream<VerificationCodeEvent>,
  controller: SoftwareKeyboardController?
): KeyboardActionScope.() -> Unit = {
  stream.notify(VerificationCodeEvent.ImeGo)
  controller?.hide()
}
