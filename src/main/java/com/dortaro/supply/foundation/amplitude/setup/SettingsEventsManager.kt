/*
 * Records settings-screen interactions by passing a fixed EventNames constant to
 * AmplitudeSetup.logEvent, along with any caller values paired with EventParams keys. The class
 * keeps no state, so its methods can be called in any order and any number of times. Each call
 * sends only the event name and the arguments it was given.
 */
package com.dortaro.supply.foundation.amplitude.setup

class SettingsEventsManager {

    fun logSettingsImpression() {
        AmplitudeSetup.logEvent(EventNames.SETTINGS_IMPRESSION)
    }

    fun logSettingsNavigationTap(map: String) {
        AmplitudeSetup.logEvent(
            EventNames.SETTINGS_NAVIGATION_TAP,
            EventParams.MAP to map
        )
    }

    fun logSettingsAppearanceTap(mode: String) {
        AmplitudeSetup.logEvent(
            EventNames.SETTINGS_APPEARANCE_TAP,
            EventParams.MODE to mode
        )
    }

    fun logSettingsThemeTap(mode: String) {
        AmplitudeSetup.logEvent(
            EventNames.SETTINGS_THEME_TAP,
            EventParams.MODE to mode
        )
    }

    /**
     * Both Booleans are passed through unchanged; for example, an operator switching the icon on
     * produces TOGGLE to true and ISOPERATOR to true in one event.
     */
    fun logSettingsShowVehicleTypeIconTap(toggle: Boolean, isoperator: Boolean) {
        AmplitudeSetup.logEvent(
            EventNames.SETTINGS_SHOW_VEHICLE_TYPE_ICON_TAP,
            EventParams.TOGGLE to toggle,
            EventParams.ISOPERATOR to isoperator
        )
    }

    fun logSettingsShowZonesTap(toggle: Boolean, isoperator: Boolean) {
        AmplitudeSetup.logEvent(
            EventNames.SETTINGS_SHOW_ZONES_TAP,
            EventParams.TOGGLE to toggle,
            EventParams.ISOPERATOR to isoperator
        )
    }


}
