package com.dortaro.supply.foundation.amplitude.setup

import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_BOTTOM_SHEET_ACTION_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_BOTTOM_SHEET_DISMISS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_BOTTOM_SHEET_EXTEND
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_BOTTOM_SHEET_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventParams.ACTION
import com.dortaro.supply.foundation.amplitude.setup.EventParams.ITEM_TYPE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.LATITUDE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.LONGITUDE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TASK_TOKEN
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TYPE

/**
 * Tracks analytics events related to [MapBottomSheet] and [MapBottomSheetLayout].
 */
class MapBottomSheetEventsManager {
	/**
	 * Logs an event that's sent when the Dashboard's [MapBottomSheet] and [MapBottomSheetLayout]
	 * become visible.
	 */
	fun logMapBottomSheetImpression() =
		AmplitudeSetup.logEvent(MAP_BOTTOM_SHEET_IMPRESSION)

	/**
	 * Logs an event that's sent when the Dashboard's [MapBottomSheet] and [MapBottomSheetLayout]
	 * become dismissed.
	 *
	 * @param taskToken Unique id. Ex: 1-bce6-499b-8657-809a6e651317
	 * @param latitude The latitude of the map.
	 * @param longitude The longitude of the map.
	 */
	fun logMapBottomSheetDismiss(
		taskToken: String?,
		latitude: Double?,
		longitude: Double?
	) = AmplitudeSetup.logEvent(
		eventName = MAP_BOTTOM_SHEET_DISMISS,
		TASK_TOKEN to taskToken,
		LONGITUDE to longitude,
		LATITUDE to latitude
	)

	/**
	 * Logs an event that's sent when the Dashboard's [MapBottomSheet] and [MapBottomSheetLayout]
	 * become extended.
	 */
	fun logMapBottomSheetExtend() =
		AmplitudeSetup.logEvent(MAP_BOTTOM_SHEET_EXTEND)

	/**
	 * Logs an event that's sent when the user taps an action on the Dashboard's [MapBottomSheet]
	 * and [MapBottomSheetLayout].
	 */
	fun logMapBottomSheetActionTap(
		action: String,
		type: String?,
		itemType: String?,
		taskToken: String?,
		latitude: Double?,
		longitude: Double?
	) = AmplitudeSetup.logEvent(
		eventName = MAP_BOTTOM_SHEET_ACTION_TAP,
		TASK_TOKEN to taskToken,
		ACTION to action,
		LONGITUDE to longitude,
		TYPE to type,
		ITEM_TYPE to itemType,
		LATITUDE to latitude
	)
}
