/*
 * Closes this screen on request by popping the shared screen stack.
 */
package com.dortaro.supply.lastphoto

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class LastPhotoRouter(
    view: ComposeView,
    interactor: LastPhotoInteractor,
    private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, LastPhotoInteractor>(view, interactor) {

    fun goBack() {
        screenStack.pop()
    }

}
