/*
 * Declares the Motif scope for the earnings screen. Objects builds the router, the interactor, the
 * presenter, the Compose view, new event and state streams and an events manager. The interface
 * exposes the router, the presenter and a child history scope. The presenter and the view receive
 * the streams and presenter created here, and the Boolean bound under the EarningsFromBackStack
 * name becomes the presenter's withBackstack flag.
 */
package com.dortaro.supply.earnings

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.earnings.history.EarningsHistoryInteractor
import com.dortaro.supply.earnings.history.EarningsHistoryScope
import com.dortaro.supply.foundation.amplitude.setup.EarningsSummaryEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.Scope

@Scope
interface EarningsScope {

    /**
     * Opens the child history scope. params is bound under the EarningParams name, so the history
     * code can inject it by that qualifier.
     */
    fun EarningsHistoryScope(parentViewGroup: ViewGroup,
                               @Named("EarningParams") params: EarningsHistoryInteractor.Params
    ): EarningsHistoryScope

    fun router(): EarningsRouter

    fun presenter(): EarningsPresenter

    @motif.Objects
    abstract class Objects {
        abstract fun router(): EarningsRouter

        abstract fun interactor(): EarningsInteractor

        fun presenter(
            stateStream: StateStream<EarningsState>,
            eventStream: EventStream<EarningsEvent>,
            supplyOneDataStoreController: SupplyOneDataStoreController,
            iBottomBarViewProvider: IBottomBarViewProvider,
            @Named("EarningsFromBackStack") fromBackstack: Boolean
        ): EarningsPresenter {
            return EarningsPresenter(
                supplyOneDataStoreController = supplyOneDataStoreController,
                iBottomBarViewProvider = iBottomBarViewProvider,
                stateStream = stateStream,
                eventStream = eventStream,
                withBackstack = fromBackstack
            )
        }

        /**
         * Builds the view from the parent's context, then sets the content to the presenter's
         * composable.
         */
        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: EarningsPresenter
        ): ComposeView {
            return parentViewGroup.context.let { context ->
                ComposeView(context).apply {
                    // Compose needs view-tree lifecycle and saved-state owners. Here the activity
                    // supplies both before the content is set.
                    setViewTreeLifecycleOwner(activity)
                    setViewTreeSavedStateRegistryOwner(activity)
                    setContent {
                        presenter.composable()
                    }
                }
            }
        }

        fun eventStream(): EventStream<EarningsEvent> {
            return EventStream()
        }

        fun stateStream(): StateStream<EarningsState> {
            // The state stream starts from a default EarningsState until an update is pushed.
            return StateStream(EarningsState())
        }

        internal fun earningsSummaryEventsManager(): EarningsSummaryEventsManager {
            return EarningsSummaryEventsManager()
        }
    }
}
