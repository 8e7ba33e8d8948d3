/*
 * Holds at most one child router of each kind for the tool screen: earnings, earnings manager and
 * battery audit. Each attach method reuses the router already held. If none is held, it builds one
 * from ToolScope and attaches it. For earnings and battery audit, it also pushes the child's view
 * onto the shared ScreenStack, with backstackManager as the parent listener. When the stack pops a
 * view, that listener matches the popped tag to a held router and calls the matching detach
 * method. Detaching clears the field, so the next attach builds a fresh child.
 */
package com.allara.app.tool

import android.view.ViewGroup
import com.dortaro.supply.batteryaudit.BatteryAuditRouter
import com.dortaro.supply.earnings.EarningsRouter
import com.dortaro.supply.earningsv2.manager.EarningsManagerRouter
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition.DefaultTransition
import com.uber.rib.core.BasicRouter

class ToolRouter(
    interactor: ToolInteractor,
    val view: ViewGroup,
    private val screenStack: ScreenStack,
    private val scope: ToolScope
) : BasicRouter<ToolInteractor>(interactor) {

    private var earningsRouter: EarningsRouter? = null
    private var earningsManagerRouter: EarningsManagerRouter? = null
    private var batteryAuditRouter: BatteryAuditRouter? = null

    /**
     * A null field gives a null branch value, which a non-null routerName never equals, so only
     * routers currently held can match.
     */
    private val backstackManager = object : ScreenStack.ParentListener {
        override fun onChildViewPopped(routerName: String) {
            when (routerName) {
                earningsRouter?.tag() -> { detachEarnings() }
                earningsManagerRouter?.tag() -> { detachEarningsV2Manager() }
                batteryAuditRouter?.tag() -> { detachBatteryAudit() }
            }
        }
    }

    internal fun attachEarnings() {
        val scopeRouter = scope.earningScope(view, true)
        // Attaching and pushing happen only inside also on a newly built router, so a second click
        // while the screen is open pushes no duplicate.
        val router = earningsRouter ?: scopeRouter.router().also { newRouter ->
            attachChild(newRouter)
            screenStack.push(
                buildViewProvider(newRouter.view),
                newRouter.tag(),
                newRouter.interactor.childListener,
                backstackManager,
                DefaultTransition(DefaultTransition.NavigationType.GO)
            )
        }
        earningsRouter = router
    }

    internal fun detachEarnings() {
        // Only detaches the child and leaves the screen stack alone; in this class it runs from
        // the pop callback.
        earningsRouter?.let { router -> detachChild(router) }
        earningsRouter = null
    }

    internal fun attachEarningsV2Manager() {
        val scopeRouter = scope.earningManagerScope(view, true)
        val router = earningsManagerRouter ?: scopeRouter.router().also { newRouter ->
            attachChild(newRouter)
            // Wires the new child's callback so that the interactor can later call
            // detachEarningsV2Manager.
            interactor.subscribeToEarningManagerCallback(scopeRouter.callback())
        }
        earningsManagerRouter = router
    }

    /**
     * Can be reached both from the pop listener and from the callback flow; a second call finds
     * null and does nothing.
     */
    internal fun detachEarningsV2Manager() {
        earningsManagerRouter?.let { router -> detachChild(router) }
        earningsManagerRouter = null
    }

    internal fun attachBatteryAudit() {
        val scopeRouter = scope.batteryAuditScope(view)
        val router = batteryAuditRouter ?: scopeRouter.router().also { newRouter ->
            attachChild(newRouter)
            screenStack.push(
                buildViewProvider(newRouter.view),
                newRouter.tag(),
                newRouter.interactor.childListener,
                backstackManager,
                DefaultTransition(DefaultTransition.NavigationType.GO)
            )
        }
        batteryAuditRouter = router
    }

    internal fun detachBatteryAudit() {
        batteryAuditRouter?.let { router -> detachChild(router) }
        batteryAuditRouter = null
    }
}
