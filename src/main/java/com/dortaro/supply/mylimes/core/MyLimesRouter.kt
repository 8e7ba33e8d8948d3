/*
 * Opens one child screen at a time on top of the My Limes screen: mark broken, mark missing or
 * cancel task. Each is built from a child scope of MyLimesScope, using this router's view and an
 * id. The child is attached as a RIB child, pushed onto the screen stack with a shared listener,
 * and held in child. While a child is held, further attach calls return without effect. When the
 * stack pops the child, the listener refreshes the interactor and detaches the child, which frees
 * the slot.
 */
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

    /**
     * The only child slot; null means another screen may be opened.
     */
    private var child: ViewRouter<out ViewGroup, *>? = null

    private val backstackManager =
        object : ScreenStack.ParentListener {
            override fun onChildViewPopped(routerName: String) {
                // The refresh runs before detaching, and detachChild refreshes again while the
                // child is still held.
                interactor.refreshScreen()
                detachChild()
            }
        }

    internal fun attachMarkBroken(bikeId: String) {
        // A held child is still on screen (e.g. a double tap): no second screen is opened.
        if (child != null) return
        val markBrokenScope: MarkBrokenScope = scope.markBrokenScope(view, bikeId)
        val router = markBrokenScope.router()
        attachChild(router)
        screenStack.push(router, backstackManager)
        child = router
    }

    internal fun attachMarkMissing(bikeId: String) {
        if (child != null) return
        val markMissingScope: MarkMissingScope = scope.markMissingScope(view, bikeId)
        val router = markMissingScope.router()
        attachChild(router)
        screenStack.push(router, backstackManager)
        child = router
    }

    internal fun attachCancelTask(taskId: String){
        if (child != null) return
        val cancelTaskScope: CancelTaskScope = scope.cancelTaskScope(view, taskId)
        val router = cancelTaskScope.router()
        attachChild(router)
        screenStack.push(router, backstackManager)
        child = router
    }

    internal fun detachChild() {
        child?.let {
            detachChild(it)
            interactor.refreshScreen()
        }
        // The slot is cleared even when nothing was held, so repeated calls only reset it.
        child = null
    }
}
