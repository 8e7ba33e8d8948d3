package com.dortaro.supply.mylimes.core

import android.view.ViewGroup
import com.dortaro.supply.canceltask.CancelTaskScope
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.markbroken.MarkBrokenScope
import com.dortaro.supply.markmissing.MarkMissingScope
import com.uber.rib.core.BasicRouter
import com.uber.rib.core.ViewRouter

class MyLimesRouter(
    interactor: MyLimesInteractor,
    private val view: ViewGroup,
    private val scope: MyLimesScope,
    private val screenStack: ScreenStack
) : BasicRouter<MyLimesInteractor>(interactor) {

    private var child: ViewRouter<out ViewGroup, *>? = null

    private val backstackManager =
        object : ScreenStack.ParentListener {
            // Popping the child screen refreshes this screen and releases the child, so the next
            // attach builds a new router.
            override fun onChildViewPopped(routerName: String) {
                interactor.refreshScreen()
                detachChild()
            }
        }

    internal fun attachMarkBroken(bikeId: String) {
        val markBrokenScope: MarkBrokenScope = scope.markBrokenScope(view, bikeId)
        // A router already held is reused instead of one built from this scope.
        val router = child ?: markBrokenScope.router()
        attachChild(router)
        screenStack.push(router, backstackManager)
        // Recorded so a pop or detachChild can release it later.
        child = router
    }

    internal fun attachMarkMissing(bikeId: String) {
        val markMissingScope: MarkMissingScope = scope.markMissingScope(view, bikeId)
        val router = child ?: markMissingScope.router()
        attachChild(router)
        screenStack.push(router, backstackManager)
        child = router
    }

    internal fun attachCancelTask(taskId: String){
        val cancelTaskScope: CancelTaskScope = scope.cancelTaskScope(view, taskId)
        val router = child ?: cancelTaskScope.router()
        attachChild(router)
        screenStack.push(router, backstackManager)
        child = router
    }

    /**
     * With no child held, nothing is detached and no refresh happens.
     */
    internal fun detachChild() {
        child?.let {
            detachChild(it)
            interactor.refreshScreen()
        }
        child = null
    }
}
