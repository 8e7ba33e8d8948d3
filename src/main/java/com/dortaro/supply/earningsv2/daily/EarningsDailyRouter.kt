/*
 * Hands back-press decisions to the interactor and lets the interactor leave this screen by
 * popping it off the shared screen stack.
 */
package com.dortaro.supply.earningsv2.daily

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class EarningsDailyRouter(
    view: ComposeView,
    interactor: EarningsDailyInteractor,
    private val screenStack: ScreenStack
) : BasicViewRouter<ComposeView, EarningsDailyInteractor>(view, interactor) {

    override fun handleBackPress(): Boolean {
        return interactor.handleBackPress()
    }

    internal fun goBack() {
        screenStack.pop()
    }
}
