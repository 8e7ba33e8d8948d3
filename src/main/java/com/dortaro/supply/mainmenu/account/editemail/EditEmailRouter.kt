/*
 * Manages the verification code child of the edit email screen. Attaching builds the child from
 * the scope, attaches it and pushes its view on the screen stack together with a parent listener.
 * When the stack pops that view, the listener detaches the child and tells the interactor to
 * release verification. goBack pops whatever view is on top of the stack.
 */
package com.dortaro.supply.mainmenu.account.editemail

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.mainmenu.account.verification.VerificationActionableItem
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeRouter
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeUseCase
import com.uber.rib.core.BasicViewRouter

/**
 * Router responsible to navigate between [EditEmailActionableItem] screens, e.g., attach verification code screen
 */
class EditEmailRouter(
    interactor: EditEmailInteractor,
    private val composeView: ComposeView,
    private val screenStack: ScreenStack,
    private val scope: EditEmailScope
) :
    BasicViewRouter<ComposeView, EditEmailInteractor>(composeView, interactor) {

    /**
     * Non-null only while the verification child is attached; it is used to match popped tags and
     * to avoid attaching a second child.
     */
    private var verificationRouter: VerificationCodeRouter? = null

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

    /**
     * Repeat calls reuse the attached child, so useCase and verifyFlow only take effect on the
     * first attach after a detach.
     */
    internal fun attachVerification(useCase: VerificationCodeUseCase, verifyFlow: Boolean):
        VerificationActionableItem {
        var router = verificationRouter
        if (router == null) {
            router = scope.verificationScope(composeView, useCase, verifyFlow).router()
            attachChild(router)
            verificationRouter = router
            screenStack.push(
                viewProvider = router.view.buildViewProvider(),
                tag = router.tag(),
                childListener = router.interactor.backstackCallback,
                parentListener = backstackManager
            )
        }

        return router.interactor as VerificationActionableItem
    }

    /**
     * With no child attached, this only clears the field and calls releaseVerification.
     */
    internal fun detachVerificationRouter() {
        verificationRouter?.let {
            detachChild(it)
        }
        verificationRouter = null
        interactor.releaseVerification()
    }
}
