package com.dortaro.supply.foundation.amplitude.setup

import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_PIN_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_RECENTER_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_REFRESH_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_SEARCH_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_SETTINGS_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventParams.ITEM_TYPE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.LATITUDE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.LONGITUDE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TASK_TOKEN
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TYPE

/**
 * Tracks analytics events related to [MapScreen].
 */
class MapEventsManager {

	/**
	 * Logs an event that's sent when [MapScreen] becomes visible.
	 */
	fun logMapImpression() =
		AmplitudeSetup.logEvent(MAP_IMPRESSION)

	/**
	 * Logs an event that's sent when the user taps a task pin
	 *
	 * @param type Type of the map pin.
	 * @param itemType Item type. Ex: scooter
	 * @param taskToken Unique id. Ex: 1-bce6-499b-8657-809a6e651317
	 * @param latitude Latitude of location
	 * @param longitude Longitude of location
	 */
	fun logMapPinTap(
		type: String,
		itemType: String?,
		taskToken: String?,
		latitude: Double?,
		longitude: Double?
	) = AmplitudeSetup.logEvent(
		MAP_PIN_TAP,
		TASK_TOKEN to taskToken,
		LONGITUDE to longitude,
		TYPE to type,
		ITEM_TYPE to itemType,
		LATITUDE to latitude
	)

	/**
	 * Logs an event that's sent when the user taps the [MapIconButton.Recenter], which recenters the
	 * map displayed on the screen.
	 */
	fun logMapRecenterButtonTap() =
		AmplitudeSetup.logEvent(MAP_RECENTER_BUTTON_TAP)

	/**
	 * Logs an event that's sent when the user taps the [MapIconButton.Refresh],
	 * which refreshes the map displayed on the screen.
	 */
	fun logMapRefreshButtonTap() =
		AmplitudeSetup.logEvent(MAP_REFRESH_BUTTON_TAP)

	/**
	 * Logs an event that's sent when the user taps the [MapIconButton.Filter],
	 * which opens the task filter drawer on the screen.
	 */
	fun logMapFilterButtonTap() =
		AmplitudeSetup.logEvent(MAP_FILTER_BUTTON_TAP)

	/**
	 * Logs an event that's sent when the user taps the [MapSettingsButton],
	 * which opens the settings drawer on the left.
	 */
	fun logMapSettingsButtonTap() =
		AmplitudeSetup.logEvent(MAP_SETTINGS_BUTTON_TAP)

	/**
	 * Logs an event that's sent when the user taps the search button,
	 * which opens search screen.
	 */
	fun logMapSearchButtonTap() =
		AmplitudeSetup.logEvent(MAP_SEARCH_BUTTON_TAP)
}
