/*
 * Routes the account screen to four editing children: name, email, phone and tax form. Each attach
 * call builds its child from the account scope, attaches it and pushes its view onto the shared
 * screen stack, registering one common listener. When the stack reports a popped child, the
 * listener matches the reported name against each child's tag, detaches that child and asks the
 * interactor to refresh data. The nullable fields record which children are attached, so a second
 * attach while one is open does not push a duplicate screen.
 */
package com.dortaro.supply.mainmenu.account

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.tag
import com.dortaro.supply.mainmenu.account.editemail.EditEmailActionableItem
import com.dortaro.supply.mainmenu.account.editemail.EditEmailRouter
import com.dortaro.supply.mainmenu.account.editname.EditNameRouter
import com.dortaro.supply.mainmenu.account.editphone.EditPhoneRouter
import com.dortaro.supply.taxForm.TaxFormRouter
import com.uber.rib.core.BasicViewRouter

class AccountRouter(
    interactor: AccountInteractor,
    private val composeView: ComposeView,
    private val scope: AccountScope,
    private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, AccountInteractor>(
    composeView,
    interactor
) {

    /**
     * Non-null only while that child is attached; the attach methods check these fields to avoid
     * duplicates.
     */
    private var editNameRouter: EditNameRouter? = null
    private var editEmailRouter: EditEmailRouter? = null
    private var editPhoneRouter: EditPhoneRouter? = null
    private var editTaxFormRouter: TaxFormRouter? = null

    /**
     * Shared by every pushed child; the first tag match wins, and a name that matches no attached
     * child still triggers a refresh.
     */
    private val backstackManager = object : ScreenStack.ParentListener {
        override fun onChildViewPopped(routerName: String) {
            when {
                routerName == editNameRouter?.tag() -> detachEditNameRouter()
                routerName == editEmailRouter?.tag() -> detachEditEmailRouter()
                routerName == editPhoneRouter?.tag() -> detachEditPhoneRouter()
                routerName == editTaxFormRouter?.tag() -> detachTaxFormRouter()
            }
            // Runs for every pop, matched or not.
            interactor.refreshData()
        }
    }

    internal fun attachEditNameRouter(firstName: String, lastName: String) {
        if (editNameRouter == null) {
            editNameRouter = scope.editNameScope(composeView, firstName, lastName).router()
            // The router is attached before its view is pushed, together with the child
            // interactor's back-stack callback and the shared listener.
            editNameRouter?.let { router ->
                attachChild(router)
                screenStack.push(
                    router.view.buildViewProvider(),
                    router.tag(),
                    router.interactor.backstackCallback,
                    backstackManager
                )
            }
        }
    }

    /**
     * Removes only the child RIB and clears the field; it does not pop the screen stack.
     */
    internal fun detachEditNameRouter() {
        editNameRouter?.let { detachChild(it) }
        editNameRouter = null
    }

    /**
     * Unlike the other attaches, this returns the child interactor; if a router already exists,
     * the new email and verifyFlow values are ignored and the existing interactor is returned.
     */
    internal fun attachEditEmailRouter(email: String, verifyFlow: Boolean): EditEmailActionableItem = (editEmailRouter ?: run {
        scope.editEmailScope(composeView, email, verifyFlow).router().also { router ->
            editEmailRouter = router
            attachChild(router)
            screenStack.push(
                router.view.buildViewProvider(),
                router.tag(),
                router.interactor.backstackCallback,
                backstackManager
            )
        }
    }).interactor

    internal fun detachEditEmailRouter() {
        editEmailRouter?.let { detachChild(it) }
        editEmailRouter = null
        // Also notifies the interactor, which the other detach methods do not.
        interactor.relaseEditEmail()
    }

    internal fun attachEditPhoneRouter(phone: String, verifyFlow: Boolean) {
        if (editPhoneRouter == null) {
            editPhoneRouter = scope.editPhoneScope(composeView, phone, verifyFlow).router()
            editPhoneRouter?.let { router ->
                attachChild(router)
                screenStack.push(
                    router.view.buildViewProvider(),
                    router.tag(),
                    router.interactor.backstackCallback,
                    backstackManager
                )
            }
        }
    }

    internal fun detachEditPhoneRouter() {
        editPhoneRouter?.let { detachChild(it) }
        editPhoneRouter = null
    }

    internal fun attachTaxFormRouter() {
        if (editTaxFormRouter == null) {
            editTaxFormRouter = scope.taxFormScope(composeView, false).router()
            editTaxFormRouter?.let { router ->
                attachChild(router)
                screenStack.push(
                    router.view.buildViewProvider(),
                    router.tag(),
                    router.interactor.backstackCallback,
                    backstackManager
                )
            }
        }
    }

    internal fun detachTaxFormRouter() {
        editTaxFormRouter?.let { detachChild(it) }
        editTaxFormRouter = null
    }

    /**
     * Only pops the screen stack; children are detached by the listener, not here.
     */
    internal fun goBack() {
        screenStack.pop()
    }
}
