package com.dortaro.supply.foundation.amplitude.setup

import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_APPLY_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_DISMISS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_FETCH_FAILURE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_FETCH_SUCCESS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_MULTISELECTION_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_RANGE_CHANGE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_RESET_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_RESET_FAILURE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_RESET_SUCCESS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_TAB_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_UPDATE_FAILURE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAP_FILTER_UPDATE_SUCCESS
import com.dortaro.supply.foundation.amplitude.setup.EventParams.FILTER_ID
import com.dortaro.supply.foundation.amplitude.setup.EventParams.LOWER
import com.dortaro.supply.foundation.amplitude.setup.EventParams.MESSAGE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.SELECTED
import com.dortaro.supply.foundation.amplitude.setup.EventParams.SELECTION
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TAB_TITLE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TITLE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.UPPER

/**
 * Tracks analytics events related to [MapFilterFeature].
 */
class MapFilterEventsManager {
	/**
	 * Logs an event that's sent when the [MapFilterScreen] becomes visible.
	 */
	fun logMapFilterImpression() =
		AmplitudeSetup.logEvent(MAP_FILTER_IMPRESSION)

	/**
	 * Logs an event that's sent when the [MapFilterScreen] dismisses.
	 */
	fun logMapFilterDismiss() =
		AmplitudeSetup.logEvent(MAP_FILTER_DISMISS)

	/**
	 * Logs an event that's sent when the [MapFilterTabs] changes.
	 */
	fun logMapFilterTabImpression(tabTitle: String) =
		AmplitudeSetup.logEvent(MAP_FILTER_TAB_IMPRESSION, TAB_TITLE to tabTitle)

	/**
	 * Logs an event that's sent when a user taps on the [MapFilterDrawerHeader]'s apply button.
	 */
	fun logMapFilterApplyButtonTap() =
		AmplitudeSetup.logEvent(MAP_FILTER_APPLY_BUTTON_TAP)

	/**
	 * Logs an event that's sent when a user taps on the [MapFilterDrawerHeader]'s reset button.
	 */
	fun logMapFilterResetButtonTap() =
		AmplitudeSetup.logEvent(MAP_FILTER_RESET_BUTTON_TAP)

	/**
	 * Logs an event that's sent when a user taps on any filter options.
	 * @param filterId The id parameter of this [MultiSelectionOption].
	 * @param selection The text value of this [MultiSelectionOption].
	 * @param selected The user toggled value of this [MultiSelectionOption].
	 */
	fun logMapFilterMultiselectionTap(filterId: String, selection: String, selected: Boolean) =
		AmplitudeSetup.logEvent(
			eventName = MAP_FILTER_MULTISELECTION_TAP,
			SELECTED to selected,
			SELECTION to selection,
			FILTER_ID to filterId
		)

	/**
	 * Logs an event that's sent when user changes a upper limit/ lower limit of range.
	 * @param filterId The id parameter of this [MultiSelectionOption].
	 * @param lower The lower value of a [MapRangeFilter].
	 * @param upper The upper value of a [MapRangeFilter].
	 */
	fun logMapFilterRangeChange(filterId: String, lower: Double?, upper: Double?) =
		AmplitudeSetup.logEvent(
			eventName = MAP_FILTER_RANGE_CHANGE,
			UPPER to upper,
			LOWER to lower,
			FILTER_ID to filterId
		)

	/**
	 * Logs an event that's sent when [MapFilterRepository] successfully fetches the filters and
	 * creates the [MapFilterScreen] state.
	 */
	fun logMapFilterFetchSuccess() =
		AmplitudeSetup.logEvent(MAP_FILTER_FETCH_SUCCESS)

	/**
	 * Logs an event that's sent when [MapFilterRepository] fails to fetch filters.
	 */
	fun logMapFilterFetchFailure(title: String, message: String?) =
		AmplitudeSetup.logEvent(
			MAP_FILTER_FETCH_FAILURE,
			MESSAGE to message,
			TITLE to title
		)

	/**
	 * Logs an event that's sent when [MapFilterRepository] successfully updates the filters.
	 */
	fun logMapFilterUpdateSuccess() =
		AmplitudeSetup.logEvent(MAP_FILTER_UPDATE_SUCCESS)

	/**
	 * Logs an event that's sent when [MapFilterRepository] fails to update the filters.
	 */
	fun logMapFilterUpdateFailure(title: String, message: String?) =
		AmplitudeSetup.logEvent(
			MAP_FILTER_UPDATE_FAILURE,
			MESSAGE to message,
			TITLE to title
		)

	/**
	 * Logs an event that's sent when [MapFilterRepository] successfully reset the filters.
	 */
	fun logMapFilterResetSuccess() =
		AmplitudeSetup.logEvent(MAP_FILTER_RESET_SUCCESS)

	/**
	 * Logs an event that's sent when [MapFilterRepository] fails to reset the filters.
	 */
	fun logMapFilterResetFailure(title: String, message: String?) =
		AmplitudeSetup.logEvent(
			MAP_FILTER_RESET_FAILURE,
			MESSAGE to message,
			TITLE to title
		)

}
