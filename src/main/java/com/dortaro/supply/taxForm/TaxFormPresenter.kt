/*
 * Supplies the tax form's Compose UI by rendering TaxFormView with the stored theme and the state
 * and event streams, so the view reads state and emits events through the instances the scope
 * hands in.
 */
package com.dortaro.supply.taxForm

import androidx.compose.runtime.Composable

import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

class TaxFormPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val stateStream: StateStream<TaxFormState>,
    private val eventStream: EventStream<TaxFormEvent>,
) : ComposePresenter() {
    /**
     * The getter returns a new lambda on each access, and the theme is read again whenever that
     * lambda composes.
     */
    override val composable: @Composable () -> Unit
        get() = @Composable {
            TaxFormView(
                supplyOneDataStoreController.theme(),
                stateStream,
                eventStream,
            )
        }
}
