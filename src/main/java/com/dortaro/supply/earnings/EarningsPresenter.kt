/*
 * Hosts the earnings Compose UI. The composable builds EarningsView from the theme, the backstack
 * flag, the bottom-bar provider and the state and event streams that were injected when the
 * presenter was built.
 */
package com.dortaro.supply.earnings

import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.ComposePresenter

class EarningsPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val iBottomBarViewProvider: IBottomBarViewProvider,
    private val stateStream: StateStream<EarningsState>,
    private val eventStream: EventStream<EarningsEvent>,
    private val withBackstack: Boolean
) : ComposePresenter() {

    /**
     * theme() is called inside the lambda, so it is read each time the lambda runs rather than
     * once at construction.
     */
    override val composable: @Composable () -> Unit = {
        EarningsView(
            theme = supplyOneDataStoreController.theme(),
            withBackstack = withBackstack,
            bottomBarViewProvider = iBottomBarViewProvider,
            stateStream = stateStream,
            eventStream = eventStream
        )
    }

    /**
     * Passes the id straight to the bottom-bar provider; the presenter keeps no copy.
     */
    fun updateRequest(requestId: String) {
        iBottomBarViewProvider.updateRequestId(requestId)
    }
}
