/*
 * Supplies the Compose content for the task info screen. Each read of composable builds a new
 * lambda. That lambda renders EarningsTaskInfoView with the theme from the data store controller
 * and the state and event streams it was given. The scope's view factory calls it inside
 * setContent, so the theme is read again whenever that content recomposes.
 */
package com.dortaro.supply.earningsv2.taskinfo

import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

class EarningsTaskInfoPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val stateStream: StateStream<EarningsTaskInfoState>,
    private val eventStream: EventStream<EarningsTaskInfoEvent>
) : ComposePresenter() {

    public override val composable: @Composable () -> Unit
        get() = {
            EarningsTaskInfoView(
                theme = supplyOneDataStoreController.theme(),
                stateStream = stateStream,
                eventStream = eventStream
            )
        }
}
