/*
 * Turns an email-verification deep link into a RIB workflow. The workflow walks from the root
 * through the home, menu, account and edit-email screens and then submits the link's code.
 * create() accepts the intent only when its URI path equals PATH exactly and it carries a
 * non-empty authentication_code; otherwise it returns null.
 */
package com.dortaro.supply.apps.app.root

import android.content.Intent
import com.uber.rib.workflow.core.ActionableItem
import com.uber.rib.workflow.core.Step
import com.uber.rib.workflow.core.Workflow

class EditEmailWorkflow(private val model: LinkModel) : Workflow<Step.NoValue, RootActionableItem>() {

    /**
     * Each onStep receives the actionable item produced by the previous step, so the order follows
     * the screen hierarchy. The code is used only in the final step.
     */
    override fun getSteps(rootActionableItem: RootActionableItem): Step<Step.NoValue, out ActionableItem> {
        return rootActionableItem.magicLinkHome()
            .onStep { _, homeActionableItem -> homeActionableItem.showMenu() }
            .onStep { _, mainMenuActionableItem -> mainMenuActionableItem.showAccount() }
            .onStep { _, accountActionableItem -> accountActionableItem.showEditEmail() }
            .onStep { _, editEmailActionableItem -> editEmailActionableItem.showVerifyEmail() }
            .onStep { _, verificationActionableItem -> verificationActionableItem.verifyEmail(model.code) }
    }

    companion object {
        const val PATH = "/home_page/menu/user_profile/edit_email/verify"

        fun create(intent: Intent): EditEmailWorkflow? {
            return when (validPath(intent)) {
                true -> getCode(intent)?.let { EditEmailWorkflow(LinkModel(code = it)) }
                else -> null
            }
        }

        private fun validPath(intent: Intent): Boolean {
            // Exact comparison: a trailing slash or extra segment fails, and a missing URI or path
            // gives false.
            return intent.data?.path?.equals(PATH) ?: false
        }

        private fun getCode(intent: Intent): String? {
            // An empty parameter is treated like a missing one, so "?authentication_code=" yields
            // null and no workflow.
            return intent.data?.getQueryParameter("authentication_code")?.takeIf { it.isNotEmpty() }
        }
    }

    class LinkModel(val code: String)
}
