/*
 * Supplies the Compose content for the verification-code screen by handing VerificationCodeView
 * the theme from the data store controller plus the shared state and event streams. The view reads
 * state from one stream and reports user actions on the other.
 */
package com.dortaro.supply.mainmenu.account.verification

import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

class VerificationCodePresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val stateStream: StateStream<VerificationCodeState>,
    private val eventStream: EventStream<VerificationCodeEvent>) : ComposePresenter() {
    /**
     * The theme is read inside the lambda, so it is fetched each time the content runs, not once
     * when the presenter is built.
     */
    override val composable: @Composable () -> Unit = {
        VerificationCodeView(
            supplyOneDataStoreController.theme(),
            stateStream,
            eventStream
        )
    }
}
