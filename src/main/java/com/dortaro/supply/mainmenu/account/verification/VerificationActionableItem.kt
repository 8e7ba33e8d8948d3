/*
 * Workflow entry point: verifying an email with a token yields a step that carries no value.
 */
package com.dortaro.supply.mainmenu.account.verification

import com.uber.rib.workflow.core.ActionableItem
import com.uber.rib.workflow.core.Step

interface VerificationActionableItem : ActionableItem {
    fun verifyEmail(token: String): Step<Step.NoValue, VerificationActionableItem>
}
