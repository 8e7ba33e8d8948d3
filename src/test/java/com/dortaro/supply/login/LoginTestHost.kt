/*
 * Builds the activity's root by hand. createRouter makes a frame layout, a screen stack over it
 * with a forward transition, and a root router sharing both, then stores the stack and router in
 * lateinit fields the tests read after setup. attachLogin builds the login scope over the root's
 * view, attaches its router as a child, and makes its view the stack's home with the login
 * interactor's back callback.
 */
package com.dortaro.supply.login

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition.DefaultTransition
import com.uber.rib.core.BasicInteractor
import com.uber.rib.core.EmptyPresenter
import com.uber.rib.core.RibActivity
import com.uber.rib.core.ViewRouter

/**
 * The test's app shell: a RIB activity whose root router holds the screen stack and attaches the
 * login RIB as the app's root does when nobody is logged in (replaceHome, back callback).
 */
class LoginTestActivity : RibActivity() {
    lateinit var screenStack: ScreenStack
    lateinit var root: LoginTestRootRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is already in place for whatever that call
        // creates.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }

    override fun createRouter(parentViewGroup: ViewGroup): ViewRouter<*, *> {
        val view = FrameLayout(this)
        screenStack = ScreenStack(view) { DefaultTransition(DefaultTransition.NavigationType.GO) }
        root = LoginTestRootRouter(view, LoginTestRootInteractor(), screenStack)
        return root
    }
}

class LoginTestRootInteractor : BasicInteractor<EmptyPresenter, LoginTestRootRouter>(EmptyPresenter())

class LoginTestRootRouter(
    view: FrameLayout,
    interactor: LoginTestRootInteractor,
    private val screenStack: ScreenStack,
) : ViewRouter<FrameLayout, LoginTestRootInteractor>(view, interactor) {
    fun attachLogin(scope: (ViewGroup) -> LoginScope): LoginRouter =
        scope(view).router().also {
            // The router is attached as a child first, then placed as home, so the stack receives
            // a router the root already holds.
            attachChild(it)
            screenStack.replaceHome(it.view.buildViewProvider(), it.tag(), it.interactor.backstackCallback, null)
        }
}
