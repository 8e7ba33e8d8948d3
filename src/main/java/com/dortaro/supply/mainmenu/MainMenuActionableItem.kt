/*
 * Exposes one workflow step that moves from the main menu to the account actionable item.
 */
package com.dortaro.supply.mainmenu

import com.dortaro.supply.mainmenu.account.AccountActionableItem
import com.uber.rib.workflow.core.ActionableItem
import com.uber.rib.workflow.core.Step

interface MainMenuActionableItem : ActionableItem {
    fun showAccount(): Step<Step.NoValue, AccountActionableItem>
}
