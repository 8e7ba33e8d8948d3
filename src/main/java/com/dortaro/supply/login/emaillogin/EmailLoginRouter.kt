/*
 * Runs the email login screen's navigation by attaching at most one email-sent child and one
 * email-verification child, each built from the scope with the entered email. Each child is
 * attached to the RIB tree and pushed onto the shared ScreenStack with its own back callback and
 * this router's pop listener. When the stack reports a popped view, the listener matches its tag
 * to a live child and detaches that child. Clearing the field on detach lets the same screen be
 * attached again later with a fresh scope.
 */
package com.dortaro.supply.login.emaillogin

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.login.emaillogin.emailsent.EmailSentRouter
import com.dortaro.supply.login.emaillogin.emailsent.verification.EmailVerificationRouter
import com.uber.rib.core.BasicViewRouter

class EmailLoginRouter(
    interactor: EmailLoginInteractor,
    private val composeView: ComposeView,
    private val scope: EmailLoginScope,
    private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, EmailLoginInteractor>(composeView, interactor) {

    /**
     * One listener serves both pushes; a child that is currently null yields a null tag, which
     * never equals the non-null routerName, and any unknown tag is ignored.
     */
    private val backstackManager = object : ScreenStack.ParentListener {
        override fun onChildViewPopped(routerName: String) {
            if (routerName == emailSentRouter?.tag()) {
                detachEmailSentRouter()
            } else if (routerName == emailVerificationRouter?.tag()) {
                detachEmailVerificationRouter()
            }
        }
    }

    /**
     * Non-null only while the email-sent child is attached; this is what blocks a duplicate attach
     * and push.
     */
    private var emailSentRouter: EmailSentRouter? = null

    internal fun attachEmailSentRouter(email: String) {
        // A repeat call while attached does nothing, so the email from the first call stays in
        // effect.
        if (emailSentRouter == null) {
            emailSentRouter = scope.emailSentScope(
                parentViewGroup = composeView,
                email = email,
            ).router()

            // The child joins the RIB tree before its view goes onto the stack.
            attachChild(emailSentRouter!!)
            val child = emailSentRouter!!
            screenStack.push(
                viewProvider = buildViewProvider(child.view),
                tag = child.tag(),
                childListener = child.interactor.backstackCallback,
                parentListener = backstackManager,
            )
        }
    }

    /**
     * Safe to call with nothing attached; nulling the field lets the next attach build a new
     * scope.
     */
    internal fun detachEmailSentRouter() {
        emailSentRouter?.let { detachChild(it) }
        emailSentRouter = null
    }

    private var emailVerificationRouter: EmailVerificationRouter? = null

    internal fun attachEmailVerificationRouter(email: String) {
        // Same guard as the email-sent child: a repeat call while attached is a no-op.
        if (emailVerificationRouter == null) {
            emailVerificationRouter = scope.emailVerificationScope(
                parentViewGroup = composeView,
                email = email,
            ).router()

            attachChild(emailVerificationRouter!!)
            val child = emailVerificationRouter!!
            screenStack.push(
                viewProvider = buildViewProvider(child.view),
                tag = child.tag(),
                childListener = child.interactor.backstackCallback,
                parentListener = backstackManager,
            )
        }
    }

    internal fun detachEmailVerificationRouter() {
        emailVerificationRouter?.let { detachChild(it) }
        emailVerificationRouter = null
    }

    /**
     * Only removes the top screen; the child router is detached only when the stack notifies the
     * listener.
     */
    internal fun goBack() {
        screenStack.pop()
    }

}
