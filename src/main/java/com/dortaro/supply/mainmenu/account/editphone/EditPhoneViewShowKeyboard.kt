/*
 * Wraps a nullable keyboard controller as a (Unit) -> Unit callback that shows the keyboard, doing
 * nothing when there is no controller.
 */
package com.dortaro.supply.mainmenu.account.editphone

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class EditPhoneViewShowKeyboard constructor(
  private val keyboardController: SoftwareKeyboardController?
) : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    keyboardController?.show()
  }
}
