/*
 * Routes the summary screen's back handling: the interactor answers the back press, and goBack
 * removes the top screen from the shared ScreenStack.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class EarningsV2SummaryRouter(
    view: ComposeView,
    interactor: EarningsV2SummaryInteractor,
    private val screenStack: ScreenStack
) : BasicViewRouter<ComposeView, EarningsV2SummaryInteractor>(view, interactor) {
    override fun handleBackPress(): Boolean {
        return interactor.handleBackPress()
    }

    internal fun goBack() {
        screenStack.pop()
    }
}
