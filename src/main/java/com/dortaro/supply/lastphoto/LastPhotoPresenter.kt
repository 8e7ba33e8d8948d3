/*
 * Renders LastPhotoView in Compose, passing it the theme read from the data store. The view gets
 * the same state stream the interactor writes and the event stream the interactor observes.
 */
package com.dortaro.supply.lastphoto

import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

class LastPhotoPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val stateStream: StateStream<LastPhotoState>,
    private val eventStream: EventStream<LastPhotoEvent>,
) : ComposePresenter() {

    override val composable = @Composable {
        LastPhotoView(
            supplyOneDataStoreController.theme(),
            stateStream,
            eventStream
        )
    }
}
