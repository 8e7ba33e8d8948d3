/*
 * Routes for the earnings history screen; its only navigation is going back.
 */
package com.dortaro.supply.earnings.history

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class EarningsHistoryRouter(
    view: ComposeView,
    interactor: EarningsHistoryInteractor,
    private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, EarningsHistoryInteractor>(view, interactor) {
    /**
     * Pops whatever screen is on top of the shared ScreenStack.
     */
    internal fun goBack() {
        screenStack.pop()
    }
}
