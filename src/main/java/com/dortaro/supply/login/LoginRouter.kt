/*
 * Runs the login screen's two child flows, phone login and email login, each created from its own
 * child scope on demand and shown by pushing its view onto the shared ScreenStack. Each push
 * passes the child's tag, its interactor's backstack callback and this router's backstackManager.
 * When the stack reports a popped child, the listener matches the tag and detaches that child. The
 * two nullable fields record which children are attached, so a repeated attach does nothing and a
 * detach with nothing attached is harmless.
 */
package com.dortaro.supply.login

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.login.emaillogin.EmailLoginRouter
import com.dortaro.supply.login.phonelogin.PhoneLoginRouter
import com.uber.rib.core.BasicViewRouter

class LoginRouter(
    interactor: LoginInteractor,
    private val composeView: ComposeView,
    private val scope: LoginScope,
    private val screenStack: ScreenStack
) : BasicViewRouter<ComposeView, LoginInteractor>(composeView, interactor) {
    /**
     * Non-null only while the phone login child is attached. The attach and detach methods keep it
     * in step with attachChild and detachChild.
     */
    private var phoneLoginRouter: PhoneLoginRouter? = null
    private var emailLoginRouter: EmailLoginRouter? = null

    /**
     * Detaches a child router once its screen has been popped from the [ScreenStack].
     */
    private val backstackManager: ScreenStack.ParentListener =
        object : ScreenStack.ParentListener {
            // The name is checked against the tags of the currently held children. If a child is
            // null, its ?.tag() yields null, which never equals the non-null routerName, so an
            // unknown or stale name is ignored.
            override fun onChildViewPopped(routerName: String) {
                // In either case when a child router pops itself from the backstack the parent router
                // should detach.

                if (routerName == phoneLoginRouter?.tag()) {
                    detachPhoneLoginRouter()
                } else if (routerName == emailLoginRouter?.tag()) {
                    detachEmailLoginRouter()
                }
            }
        }

    internal fun attachPhoneLoginRouter() {
        // A local copy lets the nullable var property smart-cast to non-null below.
        var phoneLoginRouter = phoneLoginRouter
        // Reuses an existing child, so calling this twice neither attaches a second router nor
        // pushes a second screen.
        if (phoneLoginRouter == null) {
            phoneLoginRouter = scope.phoneLoginScope(composeView).router()
            attachChild(phoneLoginRouter)
            // Passing backstackManager here is what later routes this screen's pop back to
            // detachPhoneLoginRouter through onChildViewPopped.
            screenStack.push(
                viewProvider = phoneLoginRouter.view.buildViewProvider(),
                tag = phoneLoginRouter.tag(),
                childListener = phoneLoginRouter.interactor.backstackCallback,
                parentListener = backstackManager
            )
        }
        this.phoneLoginRouter = phoneLoginRouter
    }

    internal fun detachPhoneLoginRouter() {
        val phoneLoginRouter = phoneLoginRouter
        if (phoneLoginRouter != null) {
            detachChild(phoneLoginRouter)
        }
        // Clearing the field makes the next attach build a fresh router from the scope instead of
        // reusing the detached one.
        this.phoneLoginRouter = null
    }

    /**
     * Follows the same steps as attachPhoneLoginRouter, using the email child scope and field.
     */
    internal fun attachEmailLoginRouter() {
        var emailLoginRouter = emailLoginRouter
        if (emailLoginRouter == null) {
            emailLoginRouter = scope.emailLoginScope(composeView).router()
            attachChild(emailLoginRouter)
            screenStack.push(
                viewProvider = emailLoginRouter.view.buildViewProvider(),
                tag = emailLoginRouter.tag(),
                childListener = emailLoginRouter.interactor.backstackCallback,
                parentListener = backstackManager
            )
        }
        this.emailLoginRouter = emailLoginRouter
    }

    internal fun detachEmailLoginRouter() {
        val emailLoginRouter = emailLoginRouter
        if (emailLoginRouter != null) {
            detachChild(emailLoginRouter)
        }
        this.emailLoginRouter = null
    }

    /**
     * Only pops the stack. A child is detached only through backstackManager when the stack
     * reports the popped tag.
     */
    internal fun goBack() {
        screenStack.pop()
    }
}
