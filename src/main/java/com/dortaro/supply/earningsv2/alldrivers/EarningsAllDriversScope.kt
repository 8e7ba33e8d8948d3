/*
 * Declares the dependency-injection scope for this screen, with router() as the way callers get
 * the screen. The Objects class names the router, interactor and event manager for the scope
 * implementation to construct. It also provides factory methods that build the presenter from the
 * two streams, wrap the presenter's composable in a ComposeView, and create fresh event and state
 * streams.
 */
package com.dortaro.supply.earningsv2.alldrivers

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2AllDriversEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface EarningsAllDriversScope {
    fun router(): EarningsAllDriversRouter

    @motif.Objects
    abstract class Objects {
        abstract fun router(): EarningsAllDriversRouter

        abstract fun interactor(): EarningsAllDriversInteractor

        internal abstract fun eventManager(): EarningsV2AllDriversEventsManager

        fun presenter(
            stateStream: StateStream<EarningsAllDriversState>,
            eventStream: EventStream<EarningsAllDriversEvent>,
            supplyOneDataStoreController: SupplyOneDataStoreController
        ): EarningsAllDriversPresenter {
            return EarningsAllDriversPresenter(
                supplyOneDataStoreController = supplyOneDataStoreController,
                stateStream = stateStream,
                eventStream = eventStream
            )
        }

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: EarningsAllDriversPresenter
        ): ComposeView {
            val composeView = ComposeView(parentViewGroup.context)
            val decorView = composeView
            // The lifecycle and saved-state owners are set from the activity before setContent, so
            // the composition can find them through the view tree once the view is attached.
            decorView.setViewTreeLifecycleOwner(activity)
            decorView.setViewTreeSavedStateRegistryOwner(activity)
            composeView.setContent {
                presenter.composable()
            }
            return composeView
        }

        fun eventStream(): EventStream<EarningsAllDriversEvent> {
            return EventStream()
        }

        fun stateStream(): StateStream<EarningsAllDriversState> {
            // Each call seeds a new stream with the default state; the scope implementation calls
            // it once and caches the result, so all users share one stream.
            return StateStream(EarningsAllDriversState())
        }
    }
}
