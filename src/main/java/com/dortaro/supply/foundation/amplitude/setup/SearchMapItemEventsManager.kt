/*
 * Logs the map item search impression and its success or failure; the failure event carries no
 * error code or message.
 */
package com.dortaro.supply.foundation.amplitude.setup

class SearchMapItemEventsManager {

  fun logSearchMapItemImpression() {
    AmplitudeSetup.logEvent(EventNames.SEARCH_MAP_ITEM_IMPRESSION)
  }

  fun logSearchMapItemSearchSuccess() {
    AmplitudeSetup.logEvent(EventNames.SEARCH_MAP_ITEM_SEARCH_SUCCESS)
  }

  fun logSearchMapItemSearchFailure() {
    AmplitudeSetup.logEvent(EventNames.SEARCH_MAP_ITEM_SEARCH_FAILURE)
  }
}
