/*
 * Supplies the home screen's Compose content by handing the main view provider, home state stream
 * and event stream to HomeContainerView with the currently stored theme. The presenter keeps no
 * state of its own: state flows in through the state stream, and user actions leave through the
 * event stream.
 */
package com.dortaro.supply.home

import androidx.compose.runtime.Composable

import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

public class HomePresenter(
    private val mainProvider: MainViewProvider,
    private val homeState: StateStream<HomeState>,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val eventStream: EventStream<HomeEvent>,
) : ComposePresenter() {
    /**
     * The theme is read from the data store controller each time this lambda runs, not once at
     * construction.
     */
    override val composable: @Composable () -> Unit = {
        HomeContainerView(mainProvider, supplyOneDataStoreController.theme(), homeState, eventStream)
    }
}
