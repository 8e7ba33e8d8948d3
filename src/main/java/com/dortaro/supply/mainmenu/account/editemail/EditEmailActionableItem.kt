/*
 * Workflow hook for the edit email screen: a step that opens email verification and hands back its
 * actionable item without a value.
 */
package com.dortaro.supply.mainmenu.account.editemail

import com.dortaro.supply.mainmenu.account.verification.VerificationActionableItem
import com.uber.rib.workflow.core.ActionableItem
import com.uber.rib.workflow.core.Step

interface EditEmailActionableItem : ActionableItem {
    fun showVerifyEmail(): Step<Step.NoValue, VerificationActionableItem>
}
