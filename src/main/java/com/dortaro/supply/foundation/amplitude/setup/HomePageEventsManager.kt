package com.dortaro.supply.foundation.amplitude.setup

import com.dortaro.supply.foundation.amplitude.setup.EventNames.HOME_PAGE_ACTION_BUTTON_TAPPED
import com.dortaro.supply.foundation.amplitude.setup.EventNames.HOME_PAGE_TAB_BAR_ITEM_TAPPED
import com.dortaro.supply.foundation.amplitude.setup.EventParams.SCREEN

/**
 * The tab bar event identifies the tab only by the screen string sent under SCREEN. The action
 * button event sends no properties.
 */
class HomePageEventsManager {

    /**
     * Triggered: when user taps on a tab of the tab bar
     * Target: [com.dortaro.supply.foundation.amplitude.setup.EventNames.HOME_PAGE_TAB_BAR_ITEM_TAPPED]
     */
    fun logHomePageTabBarItemTapped(screen: String) {
        AmplitudeSetup.logEvent(
            HOME_PAGE_TAB_BAR_ITEM_TAPPED,
            SCREEN to screen
        )
    }

    /**
     * Triggered: when user taps on the action button
     * Target: [com.dortaro.supply.foundation.amplitude.setup.EventNames.HOME_PAGE_ACTION_BUTTON_TAPPED]
     */
    fun logHomePageActionButtonTapped() {
        AmplitudeSetup.logEvent(HOME_PAGE_ACTION_BUTTON_TAPPED)
    }
}
