/*
 * Actions sent on the vehicle details event stream; a repair image click carries its URL.
 */
package com.dortaro.supply.vehicledetails

sealed class VehicleDetailsEvent {

  object BackClicked : VehicleDetailsEvent()

  object ImageDialogDismissRequested : VehicleDetailsEvent()

  data class RepairImageClicked(val url: String) : VehicleDetailsEvent()
}
