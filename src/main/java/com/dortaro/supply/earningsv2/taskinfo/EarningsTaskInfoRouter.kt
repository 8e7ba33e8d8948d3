/*
 * goBack pops the shared screen stack. Back presses go to the interactor's handleBackPress, and
 * its result is returned unchanged.
 */
package com.dortaro.supply.earningsv2.taskinfo

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class EarningsTaskInfoRouter(
    view: ComposeView,
    interactor: EarningsTaskInfoInteractor,
    private val screenStack: ScreenStack
) : BasicViewRouter<ComposeView, EarningsTaskInfoInteractor>(view, interactor) {

    internal fun goBack() {
        screenStack.pop()
    }

    override fun handleBackPress() = interactor.handleBackPress()
}
