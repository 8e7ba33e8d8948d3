/*
 * Routes the detail screen's ComposeView, and goBack pops the top entry off the ScreenStack
 * supplied at construction to navigate back.
 */
package com.dortaro.supply.earningsv2.detail

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class EarningsV2DetailRouter(
    interactor: EarningsV2DetailInteractor,
    view: ComposeView,
    private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, EarningsV2DetailInteractor>(view, interactor) {
    internal fun goBack() {
        screenStack.pop()
    }
}
