/*
 * Navigates from home to the tax-editing screen. getSteps chains the home item to the menu, then
 * to the account item, then to the edit-tax step, with each step receiving the actionable item
 * produced by the previous one.
 */
package com.dortaro.supply.home.workflows

import com.dortaro.supply.mainmenu.MainMenuActionableItem
import com.dortaro.supply.mainmenu.account.AccountActionableItem
import com.uber.rib.workflow.core.Step
import com.uber.rib.workflow.core.Workflow

class EditTaxWorkFlow :
    Workflow<Step.NoValue, HomeActionableItem>() {
    companion object {
        const val PATH = "/home_page/menu/user_profile/tax_info"
        /**
         * Only an exact match on PATH builds a workflow; any other string yields null.
         */
        fun create(path: String): EditTaxWorkFlow? = when (path) {
            PATH -> EditTaxWorkFlow()
            else -> null
        }
    }

    override fun getSteps(rootActionableItem: HomeActionableItem) =
        rootActionableItem.showMenu()
            .onStep { _, mainMenuActionableItem: MainMenuActionableItem ->
                mainMenuActionableItem.showAccount()
            }
            .onStep { _, accountActionableItem: AccountActionableItem ->
                accountActionableItem.showEditTax()
            }
}
