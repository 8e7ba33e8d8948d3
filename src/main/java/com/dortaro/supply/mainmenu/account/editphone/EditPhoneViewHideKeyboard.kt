/*
 * Wraps a nullable keyboard controller as a (Unit) -> Unit callback that hides the keyboard, doing
 * nothing when there is no controller.
 */
package com.dortaro.supply.mainmenu.account.editphone

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class EditPhoneViewHideKeyboard constructor(
  private val keyboardController: SoftwareKeyboardController?
) : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    keyboardController?.hide()
  }
}
