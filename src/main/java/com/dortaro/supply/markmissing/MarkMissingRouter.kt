/*
 * Routes navigation for the mark-missing screen; it holds the screen's ComposeView and leaves back
 * navigation to the shared screen stack.
 */
package com.dortaro.supply.markmissing

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class MarkMissingRouter internal constructor(
    interactor: MarkMissingInteractor,
    private val composeView: ComposeView,
    private val screenStack: ScreenStack
) : BasicViewRouter<ComposeView, MarkMissingInteractor>(composeView, interactor) {

    /**
     * Calls ScreenStack.pop(); the router keeps no navigation state of its own.
     */
    internal fun goBack() {
        screenStack.pop()
    }
}
