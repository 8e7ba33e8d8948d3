/*
 * Handles navigation for the list screen. Going back pops the shared screen stack, and both of the
 * interactor's back paths use it.
 */
package com.dortaro.supply.backenddriven.list

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class BDListRouter(
    view: ComposeView,
    interactor: BDListInteractor,
    private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, BDListInteractor>(view, interactor) {


    internal fun goBack() {
        screenStack.pop()
    }
}
