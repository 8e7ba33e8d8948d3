/*
 * Supplies the Compose content for the list screen. It renders the view with the theme read from
 * the data store controller and with the same state and event streams that the interactor uses.
 * The theme is read again each time the lambda runs.
 */
package com.dortaro.supply.backenddriven.list

import androidx.compose.runtime.Composable

import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

class BDListPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val stateStream: StateStream<BDListState>,
    private val eventStream: EventStream<BDListEvent>
) : ComposePresenter() {

    override val composable: @Composable () -> Unit
        get() = {
            BDListView(supplyOneDataStoreController.theme(), stateStream, eventStream)
        }
}
