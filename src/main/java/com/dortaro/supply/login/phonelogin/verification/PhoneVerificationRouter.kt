/*
 * Router for the phone verification screen. It is built over a ComposeView and the interactor, and
 * holds the Motif scope and the shared ScreenStack. Navigation here is only popping the stack in
 * goBack.
 */
package com.dortaro.supply.login.phonelogin.verification

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class PhoneVerificationRouter(
  interactor: PhoneVerificationInteractor,
  composeView: ComposeView,
  private val scope: PhoneVerificationScope,
  private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, PhoneVerificationInteractor>(composeView, interactor) {
  /**
   * onChildViewPopped has an empty body, so a popped child screen triggers no work here.
   */
  private val backstackManager = object : ScreenStack.ParentListener {
    override fun onChildViewPopped(routerName: String) {
    }
  }
  // pops this screen off the screen stack
  internal fun goBack() {
    screenStack.pop()
  }

}
