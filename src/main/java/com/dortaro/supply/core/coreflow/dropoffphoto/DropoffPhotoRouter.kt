/*
 * Turns navigation requests into calls on the ScreenStack injected by the scope: a single pop, or
 * popTo with 0.
 */
package com.dortaro.supply.core.coreflow.dropoffphoto

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class DropoffPhotoRouter(
  view: ComposeView,
  interactor: DropoffPhotoInteractor,
  private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, DropoffPhotoInteractor>(view, interactor) {

  internal fun goBack() {
    screenStack.pop()
  }

  fun goHome() {
    // Unlike goBack's single pop, this passes 0 to popTo on the same shared stack.
    screenStack.popTo(0)
  }
}
