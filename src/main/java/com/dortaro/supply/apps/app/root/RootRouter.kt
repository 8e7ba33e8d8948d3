/*
 * Swaps the app's top-level screen between a login child and a home child. Each attach method
 * builds its child from scope only if none is held, attaches it, and makes the child's view the
 * ScreenStack home. When the ScreenStack reports that a child view was popped, backStackManager
 * matches the popped tag and detaches that router, so the held routers follow the view stack.
 */
package com.dortaro.supply.apps.app.root

import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.home.HomeRouter
import com.dortaro.supply.home.workflows.HomeActionableItem
import com.dortaro.supply.login.LoginRouter
import com.uber.rib.core.BasicViewRouter

/**
 * Controls top-level navigation for the app.
 *
 * This rib switches between having [loginRouter] as the only child, and [homeRouter] as the only child.
 */
class RootRouter(
    interactor: RootInteractor,
    rootView: RootView,
    private val scope: RootScope,
    private val screenStack: ScreenStack
) : BasicViewRouter<RootView, RootInteractor>(rootView, interactor) {

    private var loginRouter: LoginRouter? = null
    private var homeRouter: HomeRouter? = null

    /**
     * Passed to every replaceHome call; a tag matching neither held router is ignored, and with
     * both routers null no branch matches because routerName is non-null.
     */
    private val backStackManager: ScreenStack.ParentListener = object : ScreenStack.ParentListener {
        override fun onChildViewPopped(routerName: String) {
            // once the child view is popped, we remove the router from our hierarchy as well
            when (routerName) {
                loginRouter?.tag() -> detachLogin()
                homeRouter?.tag() -> detachHome()
            }
        }
    }

    // region: Login Router
    internal fun attachLogin() {
        val router = loginRouter
            ?: scope.loginScope(view).router().also { it ->
                attachChild(it)
                screenStack.replaceHome(buildViewProvider(it.view), it.tag(), it.interactor.backstackCallback, backStackManager)
            }

        loginRouter = router
    }

    internal fun detachLogin() {
        loginRouter?.let { detachChild(it) }
        loginRouter = null
    }

    // endregion

    // region: Home router
    internal fun attachHome(): HomeActionableItem {
        val router = homeRouter
            ?: scope.homeScope(view).router().also {
                // Stored before attachChild, unlike attachLogin which assigns after building; a
                // repeated call returns the existing interactor without attaching again or
                // touching the ScreenStack.
                homeRouter = it
                attachChild(it)
                screenStack.replaceHome(
                    buildViewProvider(it.view),
                    it.tag(),
                    it.interactor.backstackCallback,
                    backStackManager
                )
            }

        return router.interactor
    }

    internal fun detachHome() {
        homeRouter?.let { detachChild(it) }
        homeRouter = null
    }

    override fun handleBackPress(): Boolean {
        // The interactor gets the back press first; only if it declines does the home child handle
        // it, and with no home child the result is false.
        return when {
            interactor.handleBackPress() -> true
            else -> homeRouter?.handleBackPress() ?: false
        }
    }

    // endregion

}
