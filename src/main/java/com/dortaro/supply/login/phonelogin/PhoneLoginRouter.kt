/*
 * Routes phone login to a single phone verification child. Attaching builds the child from the
 * scope, attaches it and pushes its view onto the shared ScreenStack with a parent listener. When
 * the stack reports that child's tag as popped, the listener detaches it and clears the reference.
 */
package com.dortaro.supply.login.phonelogin

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.login.phonelogin.verification.PhoneVerificationRouter
import com.uber.rib.core.BasicViewRouter

class PhoneLoginRouter(
    interactor: PhoneLoginInteractor,
    private val composeView: ComposeView,
    private val scope: PhoneLoginScope,
    private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, PhoneLoginInteractor>(
    composeView, interactor,
) {

    private var phoneVerificationRouter: PhoneVerificationRouter? = null
    /**
     * Only a pop whose name matches the current verification child's tag detaches it; pops of
     * other screens are ignored.
     */
    private val backstackManager = object : ScreenStack.ParentListener {
        override fun onChildViewPopped(routerName: String) {
            if (routerName == phoneVerificationRouter?.tag()) {
                detachPhoneVerificationRouter()
            }
        }
    }

    internal fun attachPhoneVerificationRouter(phoneNumber: String) {
        var router = phoneVerificationRouter
        // While a child is attached, a repeated call reuses it and pushes nothing, so a different
        // phoneNumber is ignored.
        if (router == null) {
            router = scope.phoneVerificationScope(composeView, phoneNumber).router()
            attachChild(router)
            screenStack.push(
                router.view.buildViewProvider(),
                router.tag(),
                router.interactor.backstackCallback,
                backstackManager,
            )
        }
        phoneVerificationRouter = router
    }

    internal fun detachPhoneVerificationRouter() {
        val router = phoneVerificationRouter
        if (router != null) {
            detachChild(router)
        }
        // Clearing the reference lets the next attach build a fresh child instead of reusing a
        // detached one.
        phoneVerificationRouter = null
    }

    internal fun goBack() {
        screenStack.pop()
    }
}
