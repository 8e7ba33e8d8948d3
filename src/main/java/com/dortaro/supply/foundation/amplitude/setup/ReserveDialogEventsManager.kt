/*
 * Logs the reserve-vehicle dialog impression and its reserve and cancel taps, each as an event
 * name with no parameters; the class keeps no state.
 */
package com.dortaro.supply.foundation.amplitude.setup

class ReserveDialogEventsManager {

  fun logReserveVehicleDialogImpression() {
    AmplitudeSetup.logEvent(EventNames.RESERVE_VEHICLE_DIALOG_IMPRESSION)
  }

  fun logReserveVehicleDialogReserveTap() {
    AmplitudeSetup.logEvent(EventNames.RESERVE_VEHICLE_DIALOG_RESERVE_TAP)
  }

  fun logReserveVehicleDialogCancelTap() {
    AmplitudeSetup.logEvent(EventNames.RESERVE_VEHICLE_DIALOG_CANCEL_TAP)
  }
}
