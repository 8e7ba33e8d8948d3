/*
 * Router for the settings screen that ties its ComposeView to the interactor and leaves the screen
 * by popping the injected screen stack.
 */
package com.dortaro.supply.mainmenu.settings

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class SettingsRouter(
    interactor: SettingsInteractor,
    private val composeView: ComposeView,
    private val screenStack: ScreenStack
) : BasicViewRouter<ComposeView, SettingsInteractor>(composeView, interactor) {
    internal fun goBack() {
        screenStack.pop()
    }
}
