/*
 * Connects the screen's state and event streams to Compose by exposing a composable that renders
 * RepairReportView with both streams and the stored theme.
 */
package com.dortaro.supply.onsite_repair.report

import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

class RepairReportPresenter(
    private val dataStoreController: SupplyOneDataStoreController,
    private val stateStream: StateStream<RepairReportState>,
    private val eventStream: EventStream<RepairReportEvent>,
) : ComposePresenter() {

    /**
     * The getter returns a new lambda on each access, and theme() is called inside it, so the
     * theme is read when the content composes rather than when the presenter is built.
     */
    override val composable: @Composable () -> Unit
        get() = {
            RepairReportView(
                stateStream = stateStream,
                eventStream = eventStream,
                theme = dataStoreController.theme()
            )
        }
}
