/*
 * Builds the screen's Compose content: the composable reads the theme from the data store
 * controller, subscribes to the state stream and passes its latest value, together with the event
 * stream, to EarningsDriverView.
 */
package com.dortaro.supply.earningsv2.alldrivers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

class EarningsAllDriversPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val stateStream: StateStream<EarningsAllDriversState>,
    private val eventStream: EventStream<EarningsAllDriversEvent>
) : ComposePresenter() {
    override val composable: @Composable () -> Unit
        get() = {
            EarningsDriverView(
                theme = supplyOneDataStoreController.theme(),
                state = stateStream.observe().collectAsState().value,
                eventStream = eventStream
            )
        }
}
