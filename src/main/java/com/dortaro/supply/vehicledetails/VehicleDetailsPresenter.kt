/*
 * Hands the vehicle details Compose UI to the RIB framework by passing the stored theme and the
 * shared state and event streams into VehicleDetailsView.
 */
package com.dortaro.supply.vehicledetails

import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

class VehicleDetailsPresenter(
    private val dataStoreController: SupplyOneDataStoreController,
    private val stateStream: StateStream<VehicleDetailsState>,
    private val eventStream: EventStream<VehicleDetailsEvent>,
): ComposePresenter() {

  /**
   * theme() is called inside the lambda, so it is read each time the composable runs, not when the
   * presenter is built.
   */
  override val composable: @Composable () -> Unit
    get() = @Composable { VehicleDetailsView(dataStoreController.theme(), stateStream, eventStream) }
}
