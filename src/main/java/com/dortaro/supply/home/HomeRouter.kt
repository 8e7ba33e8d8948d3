/*
 * Routes the home screen between its child screens (map core, my limes, earnings, earnings
 * manager, tool, main menu and a core flow) and publishes which one is showing. Most attach
 * methods stop the map, attach or resume a child, point visibleRouter and mainViewProvider.content
 * at it, and then call emitVisibleChild. The core flow differs: it is pushed onto the ScreenStack,
 * and the backstackManager detaches it when its view is popped. emitVisibleChild is the single
 * place that drops the my limes child and reports the visible child's class name through
 * activeChildRib.
 */
package com.dortaro.supply.home

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.core.coreflow.CoreFlowRouter
import com.dortaro.supply.earnings.EarningsScope
import com.dortaro.supply.earningsv2.manager.EarningsManagerScope
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition.DefaultTransition
import com.dortaro.supply.mainmenu.MainMenuActionableItem
import com.dortaro.supply.mainmenu.MainMenuScope
import com.dortaro.supply.map.core.MapCoreScope
import com.dortaro.supply.mylimes.core.MyLimesRouter
import com.allara.app.tool.ToolScope
import com.uber.rib.core.BasicViewRouter
import com.uber.rib.core.Router
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HomeRouter(
    interactor: HomeInteractor,
    view: ComposeView,
    private val scope: HomeScope,
    private val mainViewProvider: MainViewProvider,
    private val screenStack: ScreenStack
) : BasicViewRouter<ComposeView, HomeInteractor>(view, interactor) {
    /**
     * These scopes are built once on first attach and kept, so a later attach resumes the same
     * interactor instead of creating a new one.
     */
    private var mapCoreScope: MapCoreScope? = null
    internal var myLimesRouter: MyLimesRouter? = null
    internal var earningsScope: EarningsScope? = null
    private var toolScope: ToolScope? = null
    private var mainMenuScope: MainMenuScope? = null
    private var earningsManagerScope: EarningsManagerScope? = null
    private var coreFlowRouter: CoreFlowRouter? = null
    /**
     * Receives back presses and names the visible child; null while the core flow is shown, so
     * handleBackPress then returns false.
     */
    internal var visibleRouter: Router<*>? = null

    /**
     * Unlike the other attach methods this does not stop the map; on reattach it resumes the
     * existing map screen.
     */
    internal fun attachMapCore() {
        if (mapCoreScope != null) {
            mapCoreScope!!.router().interactor.resumeScreen()
        } else {
            mapCoreScope = scope.mapCoreScope(view)
            attachChild(mapCoreScope!!.router())
        }
        visibleRouter = mapCoreScope?.router()
        mainViewProvider.content = mapCoreScope?.presenter()?.composable
        emitVisibleChild()
    }

    internal fun attachMyLimes() {
        mapCoreScope?.router()?.interactor?.stopMap()
        // A new my limes scope is built on every call; the router is detached again by
        // emitVisibleChild once another child becomes visible.
        val myLimesScope = scope.myLimesScope(view)
        myLimesScope.router().also {
            visibleRouter = it
            attachChild(it)
            myLimesRouter = it
        }
        mainViewProvider.content = myLimesScope.presenter().composable
        emitVisibleChild()
    }

    /**
     * Called from emitVisibleChild whenever the visible router is not a MyLimesRouter, including
     * when it is null.
     */
    internal fun detachMyLimes() {
        myLimesRouter?.let {
            detachChild(it)
        }
        myLimesRouter = null
    }

    internal fun attachEarnings() {
        mapCoreScope?.router()?.interactor?.stopMap()
        if (earningsScope != null) {
            earningsScope!!.router().interactor.resumeScreen()
        } else {
            earningsScope = scope.earningScope(view, false)
            attachChild(earningsScope!!.router())
        }
        visibleRouter = earningsScope?.router()
        mainViewProvider.content = earningsScope?.presenter()?.composable
        emitVisibleChild()
    }

    internal fun attachEarningsManager() {
        mapCoreScope?.router()?.interactor?.stopMap()
        if (earningsManagerScope != null) {
            earningsManagerScope!!.router().interactor.resumeScreen()
        } else {
            earningsManagerScope = scope.earningManagerScope(view, false)
            attachChild(earningsManagerScope!!.router())
        }
        visibleRouter = earningsManagerScope?.router()
        // Content here comes from the router's initialComposable, whereas the other children take
        // it from their presenter.
        mainViewProvider.content = earningsManagerScope?.router()?.initialComposable
        emitVisibleChild()
    }

    internal fun attachTool() {
        mapCoreScope?.router()?.interactor?.stopMap()
        // The elvis keeps an existing tool scope, so the child is attached only when toolScope is
        // null.
        toolScope = toolScope ?: scope.toolScope(view).also {
            attachChild(it.router())
        }

        visibleRouter = toolScope?.router()
        mainViewProvider.content = toolScope?.presenter()?.composable
        emitVisibleChild()
    }

    internal fun attachMainMenu(): MainMenuActionableItem {
        mapCoreScope?.router()?.interactor?.stopMap()

        if (mainMenuScope != null) {
            mainMenuScope!!.router().interactor.resumeScreen()
        } else {
            mainMenuScope = scope.mainMenuScope(view)
            attachChild(mainMenuScope!!.router())
        }
        val mainMenuComposable = mainMenuScope?.presenter()?.composable
        mainViewProvider.content = mainMenuComposable
        visibleRouter = mainMenuScope?.router()
        emitVisibleChild()
        // Hands the main menu interactor back so the caller can act on the menu directly.
        return mainMenuScope!!.router().interactor
    }

    internal fun attachCoreFlowRouter(destinationId: String, destinationType: String, mapMode: String) {
        mapCoreScope?.router()?.interactor?.stopMap()

        val coreFlowScope = scope.coreFlowScope(
            view,
            destinationId,
            destinationType,
            mapMode
        )
        // Pushed with a GO transition and backstackManager as parent listener, so popping this
        // entry later detaches the router via onChildViewPopped.
        coreFlowRouter = coreFlowRouter ?: coreFlowScope.router().also {
            attachChild(it)
            screenStack.push(
                it.view.buildViewProvider(),
                it.tag(),
                it.interactor.childListener,
                backstackManager,
                DefaultTransition(DefaultTransition.NavigationType.GO)
            )
        }
        // Clearing visibleRouter also makes emitVisibleChild detach my limes, and while
        // coreFlowRouter is set its name is emitted ahead of any other child.
        visibleRouter = null
        emitVisibleChild()
    }

    /**
     * After the router is cleared, emitVisibleChild falls back to reporting visibleRouter's name.
     */
    internal fun detachCoreFlowRouter() {
        coreFlowRouter?.let {
            detachChild(it)
        }
        coreFlowRouter = null
        interactor.maybeRefreshChild()
        emitVisibleChild()
    }

    /**
     * No emit here, so activeChildRib keeps its last value and visibleRouter may still refer to
     * the detached tool router.
     */
    internal fun detachToolRouter() {
        toolScope?.let {
            detachChild(it.router())
        }
        toolScope = null
        interactor.maybeRefreshChild()
    }

    internal fun goBack() {
        screenStack.pop()
    }

    /** Handle back presses. Return true if the presses was performed otherwise return false */
    override fun handleBackPress(): Boolean {
        return visibleRouter?.handleBackPress() ?: false
    }

    /**
     * Pop events are matched by tag, so only the pop of the core flow's own entry detaches it.
     */
    private val backstackManager = object : ScreenStack.ParentListener {
        override fun onChildViewPopped(routerName: String) {
            coreFlowRouter?.let {
                if (routerName == it.tag()) {
                    detachCoreFlowRouter()
                }
            }
        }
    }

    /**
     * Starts as an empty name; as a StateFlow it skips re-emitting a name equal to the current
     * one.
     */
    private val visibleChildFlow = MutableStateFlow("")
    val activeChildRib: Flow<String> get() = visibleChildFlow

    /**
     * Picks the name to publish: with the core flow attached and earnings shown, the core flow
     * router's class name is emitted. When both routers are null nothing is emitted, and each
     * emission runs in a fresh MainScope coroutine.
     */
    private fun emitVisibleChild() {
        if (visibleRouter !is MyLimesRouter) {
            detachMyLimes()
        }
        if (coreFlowRouter != null) {
            MainScope().launch {
                coreFlowRouter?.let {
                    visibleChildFlow.emit(it::class.java.simpleName)
                }
            }
        } else if (visibleRouter != null) {
            MainScope().launch {
                visibleRouter?.let {
                    visibleChildFlow.emit(it::class.java.simpleName)
                }
            }
        }
    }
}
