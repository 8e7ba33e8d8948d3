/*
 * Navigation for the verification-code screen, done entirely through the shared screen stack.
 */
package com.dortaro.supply.mainmenu.account.verification

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class VerificationCodeRouter(
    view: ComposeView,
    interactor: VerificationCodeInteractor,
    private val screenStack: ScreenStack) : BasicViewRouter<ComposeView, VerificationCodeInteractor>(view, interactor) {

    internal fun goBack() {
        screenStack.pop()
    }

    /**
     * Unlike goBack, which pops a single screen, this hands 1 to popTo and lets the stack decide
     * how many screens go.
     */
    fun goBackToMenu() {
        screenStack.popTo(1)
    }
}
