/*
 * Routes the email-sent screen: it attaches a verification child and pushes its view onto the
 * shared screen stack, opens a chooser for the device's email apps, and pops the stack to go back.
 * The verification router is kept in a nullable field, so a repeat attach reuses the live child
 * instead of pushing a second screen. That field is cleared either by a direct detach call or by
 * the stack listener when the child's tag is popped, which is why the listener is handed to the
 * stack on push.
 */
package com.dortaro.supply.login.emaillogin.emailsent

import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.login.emaillogin.emailsent.verification.EmailVerificationRouter
import com.dortaro.suppply.ui.R
import com.uber.rib.core.BasicViewRouter

class EmailSentRouter(
    interactor: EmailSentInteractor,
    private val composeView: ComposeView,
    private val scope: EmailSentScope,
    private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, EmailSentInteractor>(composeView, interactor) {
    /**
     * Null while no verification child is attached; set by attach and reset by detach.
     */
    private var emailVerificationRouter: EmailVerificationRouter? = null

    // Detaches the verification child once its screen is popped from the stack.
    private val backstackManager =
        object : ScreenStack.ParentListener {
            override fun onChildViewPopped(routerName: String) {
                val isEmailVerificationRouterPopped =
                    routerName == emailVerificationRouter?.tag()

                if (isEmailVerificationRouterPopped) {
                    detachEmailVerificationRouter()
                }
            }
        }

    internal fun attachEmailVerificationRouter(email: String) {
        // When a child already exists the elvis short-circuits, so nothing is built, attached or
        // pushed again and the email passed to a repeat call is ignored.
        val emailVerificationRouter = this.emailVerificationRouter ?: scope.emailVerificationScope(
            parentViewGroup = composeView,
            email = email,
        ).router().also { router ->
            attachChild(router)
            // The child's interactor supplies the back callback, and backstackManager is
            // registered so the stack reports this child's pop back here.
            screenStack.push(
                router.view.buildViewProvider(),
                router.tag(),
                router.interactor.backstackCallback,
                backstackManager,
            )
        }
        this.emailVerificationRouter = emailVerificationRouter
    }

    internal fun detachEmailVerificationRouter() {
        // Only detaches the router; it does not pop the screen stack, and later calls do nothing
        // once the field is null.
        emailVerificationRouter?.let(::detachChild)
        emailVerificationRouter = null
    }

    fun navigateToEmail() {
        val context = composeView.context
        ContextCompat.startActivity(
            context,
            Intent.createChooser(
                Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL).apply {
                    // The flag goes on the inner selector intent; the chooser wraps it and uses
                    // the string resource as its title.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                },
                context.getString(R.string.email),
            ),
            null,
        )
    }

    internal fun goBack() {
        // Pops whatever screen is currently on top of the shared stack.
        screenStack.pop()
    }
}
