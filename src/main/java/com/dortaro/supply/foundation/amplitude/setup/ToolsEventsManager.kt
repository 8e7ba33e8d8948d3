/*
 * Logs the tools impression and list item taps through AmplitudeSetup.logEvent; each tap forwards
 * the item string unchanged under ITEM.
 */
package com.dortaro.supply.foundation.amplitude.setup

class ToolsEventsManager {

    fun logToolsImpression() {
        AmplitudeSetup.logEvent(EventNames.TOOLS_IMPRESSION)
    }

    fun logToolsListItemTap(item: String) {
        AmplitudeSetup.logEvent(
            EventNames.TOOLS_LIST_ITEM_TAP,
            EventParams.ITEM to item
        )
    }
}
