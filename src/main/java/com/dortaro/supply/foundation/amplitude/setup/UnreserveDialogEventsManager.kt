/*
 * Logs the unreserve vehicle dialog's impression and its reserve and cancel button taps. Each is a
 * parameterless call to AmplitudeSetup.logEvent, and the class holds no state.
 */
package com.dortaro.supply.foundation.amplitude.setup

class UnreserveDialogEventsManager {

    fun logUnreserveVehicleDialogImpression() {
        AmplitudeSetup.logEvent(EventNames.UNRESERVE_VEHICLE_DIALOG_IMPRESSION)
    }

    fun logUnreserveVehicleDialogReserveTap() {
        AmplitudeSetup.logEvent(EventNames.UNRESERVE_VEHICLE_DIALOG_RESERVE_TAP)
    }

    fun logUnreserveVehicleDialogCancelTap() {
        AmplitudeSetup.logEvent(EventNames.UNRESERVE_VEHICLE_DIALOG_CANCEL_TAP)
    }

}
