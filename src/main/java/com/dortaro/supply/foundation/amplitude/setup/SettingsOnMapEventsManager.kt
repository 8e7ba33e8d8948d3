/*
 * Records interactions with the on-map settings panel, one method per control. Each method hands a
 * fixed EventNames constant to AmplitudeSetup.logEvent. Toggle controls attach their Boolean under
 * TOGGLE. Choice controls attach the chosen string under TYPE or PROVIDER. Plain entry or info
 * taps send the name alone. No state is shared, so calls are independent and order-free.
 */
package com.dortaro.supply.foundation.amplitude.setup

class SettingsOnMapEventsManager {

    fun logMapSettingsImpression() {
        AmplitudeSetup.logEvent(EventNames.MAP_SETTINGS_IMPRESSION)
    }

    /**
     * This is the only method here that sends two parameters, so a single event carries both the
     * selected type string and the toggle flag rather than logging them separately.
     */
    fun logMapSettingsMapTypeTap(type: String, toggle: Boolean) {
        AmplitudeSetup.logEvent(
            EventNames.MAP_SETTINGS_MAP_TYPE_TAP,
            EventParams.TOGGLE to toggle,
            EventParams.TYPE to type
        )
    }

    fun logMapSettingsZonesTap(toggle: Boolean) {
        AmplitudeSetup.logEvent(
            EventNames.MAP_SETTINGS_ZONES_TAP,
            EventParams.TOGGLE to toggle
        )
    }

    fun logMapSettingsTrafficTap(toggle: Boolean) {
        AmplitudeSetup.logEvent(
            EventNames.MAP_SETTINGS_TRAFFIC_TAP,
            EventParams.TOGGLE to toggle
        )
    }

    fun logMapSettings3DTap(toggle: Boolean) {
        AmplitudeSetup.logEvent(
            EventNames.MAP_SETTINGS_3D_TAP,
            EventParams.TOGGLE to toggle
        )
    }

    fun logMapSettingsShowRouteTap(toggle: Boolean) {
        AmplitudeSetup.logEvent(
            EventNames.MAP_SETTINGS_SHOW_ROUTE_TAP,
            EventParams.TOGGLE to toggle
        )
    }

    fun logMapSettingsDensityPinTap(toggle: Boolean) {
        AmplitudeSetup.logEvent(
            EventNames.MAP_SETTINGS_DENSITY_PIN_TAP,
            EventParams.TOGGLE to toggle
        )
    }

    /**
     * Unlike the toggle taps around it, this method and the two below it take no arguments and
     * send the event name with no parameters.
     */
    fun logMapSettingsDensityPinInfoTap() {
        AmplitudeSetup.logEvent(EventNames.MAP_SETTINGS_DENSITY_PIN_INFO_TAP)
    }

    fun logMapSettingsShowPricesTap(toggle: Boolean) {
        AmplitudeSetup.logEvent(
            EventNames.MAP_SETTINGS_SHOW_PRICES_TAP,
            EventParams.TOGGLE to toggle
        )
    }

    fun logMapSettingsTaskPinsTap() {
        AmplitudeSetup.logEvent(EventNames.MAP_SETTINGS_TASK_PINS_TAP)
    }

    fun logMapSettingsNavgationTap() {
        AmplitudeSetup.logEvent(EventNames.MAP_SETTINGS_NAVGATION_TAP)
    }

    /**
     * This secondary tap and the one below it carry the picked option as a string, which lets them
     * be told apart from the bare primary taps above.
     */
    fun logMapSettingsTaskPinsSecondaryTap(type: String) {
        AmplitudeSetup.logEvent(
            EventNames.MAP_SETTINGS_TASK_PINS_SECONDARY_TAP,
            EventParams.TYPE to type
        )
    }

    fun logMapSettingsNavigationSecondaryTap(provider: String) {
        AmplitudeSetup.logEvent(
            EventNames.MAP_SETTINGS_NAVIGATION_SECONDARY_TAP,
            EventParams.PROVIDER to provider
        )
    }
}
