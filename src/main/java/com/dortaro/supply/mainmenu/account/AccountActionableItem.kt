/*
 * Declares the workflow entry points for the account screen.
 */
package com.dortaro.supply.mainmenu.account

import com.dortaro.supply.mainmenu.account.editemail.EditEmailActionableItem
import com.uber.rib.workflow.core.ActionableItem
import com.uber.rib.workflow.core.Step

interface AccountActionableItem : ActionableItem {

    fun showEditTax(): Step<Step.NoValue, AccountActionableItem>

    /**
     * Hands the workflow on to the edit-email item.
     */
    fun showEditEmail(): Step<Step.NoValue, EditEmailActionableItem>
}
