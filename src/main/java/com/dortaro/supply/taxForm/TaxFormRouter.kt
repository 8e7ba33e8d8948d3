/*
 * Binds the tax form interactor to its ComposeView and handles back navigation through the shared
 * screen stack.
 */
package com.dortaro.supply.taxForm

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class TaxFormRouter(
    interactor: TaxFormInteractor,
    private val composeView: ComposeView,
    private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, TaxFormInteractor>(composeView, interactor) {

    /**
     * Delegates entirely to ScreenStack.pop, so what is removed depends on the stack's current
     * top.
     */
    fun goBack() {
        screenStack.pop()
    }
}
