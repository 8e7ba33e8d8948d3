/*
 * Entry point for home workflows; showMenu yields a step that hands on the main menu item.
 */
package com.dortaro.supply.home.workflows

import com.dortaro.supply.mainmenu.MainMenuActionableItem
import com.uber.rib.workflow.core.ActionableItem
import com.uber.rib.workflow.core.Step

interface HomeActionableItem : ActionableItem {
    fun showMenu(): Step<Step.NoValue, MainMenuActionableItem>
}
