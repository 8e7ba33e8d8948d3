/*
 * Declares the Motif scope that builds the earnings history screen: one StateStream and one
 * EventStream are created and handed to the presenter, whose composable the ComposeView renders.
 * The interactor and router are built from their constructors, and the router is the only object
 * the scope exposes to its parent.
 */
package com.dortaro.supply.earnings.history

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.EarningsHistoryEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface EarningsHistoryScope {
    fun router(): EarningsHistoryRouter

    @motif.Objects
    abstract class Objects {
        abstract fun interactor(): EarningsHistoryInteractor

        abstract fun router(): EarningsHistoryRouter

        fun presenter(
            stateStream: StateStream<EarningsHistoryState>,
            eventStream: EventStream<EarningsHistoryEvent>,
            supplyOneDataStoreController: SupplyOneDataStoreController,
        ): EarningsHistoryPresenter = EarningsHistoryPresenter(
            supplyOneDataStoreController = supplyOneDataStoreController,
            stateStream = stateStream,
            eventStream = eventStream,
        )

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: EarningsHistoryPresenter,
        ): ComposeView = ComposeView(parentViewGroup.context).apply {
            // Compose looks these owners up on the view tree; setting them on the view itself lets
            // it find them whatever parent it is attached to.
            setViewTreeLifecycleOwner(activity)
            setViewTreeSavedStateRegistryOwner(activity)
            setContent { presenter.composable() }
        }

        fun eventStream(): EventStream<EarningsHistoryEvent> = EventStream()

        /**
         * The screen's state starts from EarningsHistoryState's default values.
         */
        fun stateStream(): StateStream<EarningsHistoryState> = StateStream(EarningsHistoryState())

        /**
         * Supplies an EarningsHistoryEventsManager built with its no-argument constructor.
         */
        internal fun earningsHistoryEventsManager(): EarningsHistoryEventsManager = EarningsHistoryEventsManager()
    }
}
