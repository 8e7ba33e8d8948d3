/*
 * Routes the earnings screen to its history child. routeToHistory builds the history router from
 * the scope, attaches it and pushes it on the screen stack. A stack listener detaches the child
 * when that screen is popped, and historyRouter holds at most one live child.
 */
package com.dortaro.supply.earnings

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.earnings.history.EarningsHistoryInteractor
import com.dortaro.supply.earnings.history.EarningsHistoryRouter
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.uber.rib.core.BasicViewRouter

class EarningsRouter(
    interactor: EarningsInteractor,
    view: ComposeView,
    private val screenStack: ScreenStack,
    private val scope: EarningsScope
) : BasicViewRouter<ComposeView, EarningsInteractor>(
    view,
    interactor
) {

    private var historyRouter: EarningsHistoryRouter? = null

    fun routeToHistory(params: EarningsHistoryInteractor.Params){
        var router = historyRouter
        // When a child is already live, nothing is built or pushed and the new params are ignored.
        if (router == null) {
            router = scope.EarningsHistoryScope(
                parentViewGroup = view,
                params = params
            ).router()
            attachChild(router)
            // backstackManager is declared below, but property initializers run during
            // construction, so it is already set when this is called.
            screenStack.push(router, backstackManager)
        }
        historyRouter = router
    }

    fun detachHistory(){
        historyRouter?.let {
            detachChild(it)
        }
        // Cleared even when no child existed, so the next routeToHistory builds a fresh router.
        historyRouter = null
    }

    // Detaches the history child once its screen is popped from the stack
    private val backstackManager =
        object : ScreenStack.ParentListener {
            override fun onChildViewPopped(routerName: String) {
                historyRouter?.let { router ->
                    if (routerName == router.tag()) {
                        detachHistory()
                    }
                }
            }
        }

    internal fun goBack() {
        screenStack.pop()
    }
}
