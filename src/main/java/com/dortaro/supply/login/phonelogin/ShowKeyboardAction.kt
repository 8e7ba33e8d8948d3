/*
 * The counterpart of HideKeyboardAction: it shows the software keyboard, and does nothing when the
 * controller is null.
 */
package com.dortaro.supply.login.phonelogin

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.SoftwareKeyboardController

@OptIn(ExperimentalComposeUiApi::class)
internal class ShowKeyboardAction(
    private val controller: SoftwareKeyboardController?
): (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        controller?.show()
    }
}
