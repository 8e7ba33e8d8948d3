/*
 * Routes tool-screen button clicks to child screens through ToolRouter. Once the interactor
 * becomes active, it collects ToolEvent values from the event stream in its own coroutine scope.
 * The earnings button reads an experiment flag and attaches one of two earnings children. The
 * audit button attaches the battery audit child. After the router attaches the earnings manager
 * child, it calls back into this class so that the child's detach signal can remove it again.
 */
package com.allara.app.tool

import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.earningsv2.manager.EarningsManagerCallback
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ToolInteractor (
    presenter: ComposePresenter,
    private val eventStream: EventStream<ToolEvent>,
    private val experimentManager: SupplyExperimentDataStoreController
) : LimeInteractor<ComposePresenter, ToolRouter>(presenter) {

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        // launchIn(coroutineScope) ties the collection to this interactor's active lifetime, so
        // events stop being handled once it deactivates.
        subscribeEvents()
    }

    private fun subscribeEvents() {
        eventStream.observe()
            .onEach { event ->
                when (event) {
                    is ToolEvent.ButtonClicked -> handleButtonClicked(event.button)
                }
            }.launchIn(coroutineScope)
    }

    private fun handleButtonClicked(button: ToolViewButtons) {
        when (button) {
            ToolViewButtons.EARNING_KEY -> {
                coroutineScope.launch {
                    // first() reads only the current flag value and stops collecting, so each
                    // click decides afresh and a later flag change does not move an already open
                    // screen.
                    val isEarningV2Enabled = experimentManager.getEnableEarningsV2(false).first()
                    if (isEarningV2Enabled) {
                        router.attachEarningsV2Manager()
                    } else {
                        router.attachEarnings()
                    }
                }
            }
            // Any other button value is ignored here.
            ToolViewButtons.AUDIT_KEY -> { router.attachBatteryAudit() }
            else -> { }
        }
    }

    /**
     * Each emission of shouldDetachFlow detaches the manager child. The router calls this only
     * when it creates a new manager router, so each attached instance gets its own collection.
     */
    internal fun subscribeToEarningManagerCallback(callback: EarningsManagerCallback) {
        callback.shouldDetachFlow
            .onEach { router.detachEarningsV2Manager() }
            .launchIn(coroutineScope)
    }
}
