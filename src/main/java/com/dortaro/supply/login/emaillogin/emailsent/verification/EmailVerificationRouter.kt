/*
 * Router for the email verification screen, which attaches its interactor to a ComposeView; back
 * navigation goes through the injected ScreenStack.
 */
package com.dortaro.supply.login.emaillogin.emailsent.verification

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class EmailVerificationRouter(
  interactor: EmailVerificationInteractor,
  composeView: ComposeView,
  private val scope: EmailVerificationScope,
  private val screenStack: ScreenStack
) : BasicViewRouter<ComposeView, EmailVerificationInteractor>(composeView, interactor) {

  private val backstackManager = object : ScreenStack.ParentListener {
    override fun onChildViewPopped(routerName: String) {
    }
  }

  /**
   * Back navigation delegates to screenStack.pop(), which removes the topmost screen.
   */
  internal fun goBack() {
    screenStack.pop()
  }
}
