package com.dortaro.supply.apps.app.root

import com.dortaro.supply.home.workflows.HomeActionableItem
import com.uber.rib.workflow.core.ActionableItem
import com.uber.rib.workflow.core.Step

/**
 * An [ActionableItem] for the App Root RIB
 */
interface RootActionableItem : ActionableItem {

    /**
     * Login with the given magic link [token]
     */
    fun magicLinkLogIn(token: String): Step<Step.NoValue, HomeActionableItem>

    /**
     * Takes no token; like [magicLinkLogIn], its step ends on a [HomeActionableItem].
     */
    fun magicLinkHome(): Step<Step.NoValue, HomeActionableItem>
}
