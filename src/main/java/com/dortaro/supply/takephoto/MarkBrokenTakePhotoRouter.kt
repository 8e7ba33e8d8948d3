/*
 * Attaches the take-photo ComposeView to its interactor as a view router, and leaves the screen by
 * popping the screen stack it is given.
 */
package com.dortaro.supply.takephoto

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class MarkBrokenTakePhotoRouter(
    interactor: MarkBrokenTakePhotoInteractor,
    private val composeView: ComposeView,
    private val screenStack: ScreenStack,
) :
    BasicViewRouter<ComposeView, MarkBrokenTakePhotoInteractor>(composeView, interactor) {

    fun goBack() {
        screenStack.pop()
    }
}
