/*
 * Handles navigation for the edit-phone screen. Going back pops the shared screen stack. The
 * router attaches at most one verification-code child and pushes that child's view onto the stack.
 * A listener passed with that push detaches the child once the stack reports its view popped,
 * which keeps the field and the attached child in step with the stack.
 */
package com.dortaro.supply.mainmenu.account.editphone

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeRouter
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeUseCase
import com.uber.rib.core.BasicViewRouter

class EditPhoneRouter(
    interactor: EditPhoneInteractor,
    private val composeView: ComposeView,
    private val screenStack: ScreenStack,
    private val scope: EditPhoneScope
) : BasicViewRouter<ComposeView, EditPhoneInteractor>(composeView, interactor) {
    private var verificationRouter: VerificationCodeRouter? = null

    /**
     * Pops are matched by router tag, so other screens leaving the stack are ignored.
     */
    private val backstackManager = object : ScreenStack.ParentListener {
        override fun onChildViewPopped(routerName: String) {
            if (routerName == verificationRouter?.tag()) {
                detachVerificationRouter()
            }
        }
    }

    internal fun goBack() {
        screenStack.pop()
    }

    internal fun attachVerification(useCase: VerificationCodeUseCase, verifyFlow: Boolean) {
        // The elvis stops a repeat call from building a second child. The child is attached before
        // its view is pushed with its tag, back callback and the pop listener.
        verificationRouter = verificationRouter ?: scope.verificationScope(composeView, useCase, verifyFlow).router().also { router ->
            attachChild(router)
            screenStack.push(
                router.view.buildViewProvider(),
                router.tag(),
                router.interactor.backstackCallback,
                backstackManager
            )
        }
    }

    internal fun detachVerificationRouter() {
        // This is a no-op when no child is attached, so repeated calls are harmless.
        verificationRouter?.let { detachChild(it) }
        verificationRouter = null
    }
}
