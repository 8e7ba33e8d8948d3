/*
 * Builds the account and settings child routers from the menu scope on demand. Each child is
 * attached once, and its view is pushed onto the shared screen stack together with a pop listener.
 * When the stack reports a popped tag, the listener matches it against the live children and
 * detaches the match. Detaching clears that child's field, so the next attach rebuilds it. goBack
 * only pops the stack, and detaching happens when the stack calls onChildViewPopped.
 */
package com.dortaro.supply.mainmenu

import android.view.ViewGroup
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.mainmenu.account.AccountActionableItem
import com.dortaro.supply.mainmenu.account.AccountRouter
import com.dortaro.supply.mainmenu.settings.SettingsRouter
import com.uber.rib.core.BasicRouter

/**
 * Adds and removes children of [MainMenuScope].
 */
class MainMenuRouter(
    interactor: MainMenuInteractor,
    private val view: ViewGroup,
    private val scope: MainMenuScope,
    private val screenStack: ScreenStack
) : BasicRouter<MainMenuInteractor>(interactor) {
    /**
     * Null means the child is not attached. Both attach methods use this null check to avoid
     * attaching or pushing twice.
     */
    private var accountRouter: AccountRouter? = null
    private var settingsRouter: SettingsRouter? = null

    /**
     * Calling this again while the account child is attached skips building and pushing and
     * returns the same interactor. The workflow uses that interactor as the account actionable
     * item.
     */
    internal fun attachAccountRouter(): AccountActionableItem {
        if (accountRouter == null) {
            accountRouter = scope.accountScope(view).router()
            this.attachChild(accountRouter!!)
            this.screenStack.push(
                buildViewProvider(accountRouter!!.view),
                accountRouter!!.tag(),
                accountRouter!!.interactor.backstackCallback,
                backstackManager
            )
        }
        return accountRouter!!.interactor
    }

    internal fun detachAccountRouter() {
        if (accountRouter != null) {
            detachChild(accountRouter!!)
        }

        accountRouter = null
        // This runs even when no account child was attached, so the interactor is released on
        // every detach call.
        interactor.releaseAccount()
    }

    internal fun attachSettingsRouter() {
        if (settingsRouter == null) {
            settingsRouter = scope.settingsScope(view).router()
            this.attachChild(settingsRouter!!)
            this.screenStack.push(
                buildViewProvider(settingsRouter!!.view),
                settingsRouter!!.tag(),
                settingsRouter!!.interactor.backstackCallback,
                backstackManager
            )
        }
    }

    internal fun detachSettingsRouter() {
        if (settingsRouter != null) {
            detachChild(settingsRouter!!)
        }
        settingsRouter = null
    }

    /**
     * Both children are pushed with this one listener. A popped tag that matches neither live
     * child's tag is ignored, and so is every tag while both fields are null, because a null tag
     * never equals a String.
     */
    private val backstackManager = object : ScreenStack.ParentListener {

        override fun onChildViewPopped(routerName: String) {
            if (routerName == accountRouter?.tag()) {
                detachAccountRouter()
            } else if (routerName == settingsRouter?.tag()) {
                detachSettingsRouter()
            }
        }
    }

    internal fun goBack() {
        screenStack.pop()
    }
}
