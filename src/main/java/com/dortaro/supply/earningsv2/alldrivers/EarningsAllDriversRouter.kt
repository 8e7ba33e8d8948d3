/*
 * Ties the ComposeView to its interactor: goBack pops the shared screen stack to leave the screen,
 * and back presses go to the interactor, whose Boolean result is returned unchanged.
 */
package com.dortaro.supply.earningsv2.alldrivers

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class EarningsAllDriversRouter(
    view: ComposeView,
    interactor: EarningsAllDriversInteractor,
    private val screenStack: ScreenStack
): BasicViewRouter<ComposeView, EarningsAllDriversInteractor>(view, interactor) {
    internal fun goBack() {
        screenStack.pop()
    }
    override fun handleBackPress(): Boolean {
        return interactor.handleBackPress()
    }
}
