/*
 * Router for the take-photo screen, whose only navigation is going back.
 */
package com.dortaro.supply.batteryaudit.batteryaudittakephoto

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class BatteryAuditTakePhotoRouter(
    composeView: ComposeView,
    interactor: BatteryAuditTakePhotoInteractor,
    private val screenStack: ScreenStack
): BasicViewRouter<ComposeView, BatteryAuditTakePhotoInteractor>(composeView, interactor) {

    fun goBack() {
        // Navigates back by popping the shared screen stack; the router keeps no stack of its own.
        screenStack.pop()
    }
}
