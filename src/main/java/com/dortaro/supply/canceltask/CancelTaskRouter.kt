/*
 * Holds the Compose view and its interactor, and goes back by popping the top entry off the shared
 * screen stack.
 */
package com.dortaro.supply.canceltask

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class CancelTaskRouter(
    view: ComposeView,
    interactor: CancelTaskInteractor,
    private val screenStack: ScreenStack
) : BasicViewRouter<ComposeView, CancelTaskInteractor>(view, interactor) {

    internal fun goBack() {
        screenStack.pop()
    }

}
