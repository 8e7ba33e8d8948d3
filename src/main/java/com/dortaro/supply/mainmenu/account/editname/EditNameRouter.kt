/*
 * Leaves the edit-name screen by popping the screen stack; the interactor calls goBack on a back
 * press and after a successful save.
 */
package com.dortaro.supply.mainmenu.account.editname

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class EditNameRouter(
    interactor: EditNameInteractor,
    private val composeView: ComposeView,
    private val screenStack: ScreenStack
) : BasicViewRouter<ComposeView, EditNameInteractor>(composeView, interactor) {

    internal fun goBack() {
        screenStack.pop()
    }
}
