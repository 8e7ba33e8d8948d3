/*
 * Turns an incoming Intent into a workflow that logs in with a magic-link token: create accepts
 * only an Intent whose data path equals PATH and that carries a non-empty magic_link_token query
 * parameter, and getSteps hands that token to the root item's magicLinkLogIn step.
 */
package com.dortaro.supply.apps.app.root

import android.content.Intent
import com.uber.rib.workflow.core.ActionableItem
import com.uber.rib.workflow.core.Step
import com.uber.rib.workflow.core.Workflow

class MagicLinkWorkflow(private val model: MagicLinkModel) : Workflow<Step.NoValue, RootActionableItem>() {
    override fun getSteps(rootActionableItem: RootActionableItem): Step<Step.NoValue, out ActionableItem> {
        return rootActionableItem.magicLinkLogIn(model.token)
    }

    class MagicLinkModel(val token: String)

    companion object {
        const val PATH = "/login/email_verification"

        fun create(intent: Intent): MagicLinkWorkflow? {
            if (!validPath(intent)) {
                return null
            }
            // The elvis return exits create with null, so a missing or empty token yields no
            // workflow even when the path matched.
            return MagicLinkWorkflow(MagicLinkModel(
                getToken(intent) ?: return null
            ))
        }

        private fun validPath(intent: Intent): Boolean {
            return intent.data?.path == PATH
        }

        private fun getToken(intent: Intent): String? {
            return intent.data?.getQueryParameter("magic_link_token")?.takeIf { it.isNotEmpty() }
        }
    }
}
