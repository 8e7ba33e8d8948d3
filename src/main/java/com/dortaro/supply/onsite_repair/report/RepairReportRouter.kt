/*
 * Turns the repair report screen's navigation requests into screen stack calls: goBack calls
 * pop(), and goHome calls popTo(0).
 */
package com.dortaro.supply.onsite_repair.report

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class RepairReportRouter(
    view: ComposeView,
    interactor: RepairReportInteractor,
    private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, RepairReportInteractor>(
    view,
    interactor
) {
    internal fun goBack() {
        screenStack.pop()
    }

    internal fun goHome() {
        screenStack.popTo(0)
    }
}
