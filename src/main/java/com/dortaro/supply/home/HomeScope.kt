/*
 * Wires the home screen's dependency graph for Motif: the nested Objects class supplies the
 * presenter, interactor, router, view providers, analytics managers and the shared HomeState and
 * HomeEvent streams. The interface methods create child scopes for earnings, tools, the main menu,
 * the core flow and the map, each attached under a given parent ViewGroup. Abstract Objects
 * methods are built from the type's constructor and concrete ones act as factories. Entries marked
 * @Expose are also visible to child scopes. The container ComposeView renders whatever the
 * presenter composes.
 */
package com.dortaro.supply.home

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.core.coreflow.CoreFlowScope
import com.dortaro.supply.earnings.EarningsScope
import com.dortaro.supply.earningsv2.manager.EarningsManagerScope
import com.dortaro.supply.foundation.amplitude.setup.HomePageEventsManager
import com.dortaro.supply.foundation.amplitude.setup.MapBottomSheetEventsManager
import com.dortaro.supply.foundation.amplitude.setup.ProtoMigrationEventsManager
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.home.bottombar.BottomBarViewProvider
import com.dortaro.supply.home.listeners.MapHomeInteractorImpl
import com.dortaro.supply.mainmenu.MainMenuScope
import com.dortaro.supply.map.core.MapCoreScope
import com.dortaro.supply.map.core.ui.MapHomeInteractor
import com.dortaro.supply.mylimes.core.MyLimesScope
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.allara.app.tool.ToolScope
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.Expose
import motif.Scope

@Scope
interface HomeScope {

    @motif.Objects
    abstract class Objects {

        /**
         * Exposes the concrete provider under its interface type, so child scopes that ask for
         * IBottomBarViewProvider get this scope's BottomBarViewProvider.
         */
        @Expose
        fun iBottomBarViewProvider(provider: BottomBarViewProvider): IBottomBarViewProvider = provider

        /**
         * Abstract, so Motif builds HomeInteractor through its constructor, using this scope's
         * objects as arguments.
         */
        abstract fun interactor(): HomeInteractor

        abstract fun bottomBarViewProvider(): BottomBarViewProvider

        abstract fun bottomSheetViewProvider(): MapHomeInteractorImpl

        abstract fun mainViewProvider(): MainViewProvider

        abstract fun presenter(): HomePresenter

        fun containerView(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: HomePresenter
        ): ComposeView {
            val composeView = ComposeView(parentViewGroup.context)
            // Lifecycle and saved-state owners must be on the view tree before composition starts;
            // the activity supplies both, so composed content is tied to the activity's lifecycle.
            composeView.setViewTreeLifecycleOwner(activity)
            composeView.setViewTreeSavedStateRegistryOwner(activity)
            composeView.setContent {
                presenter.composable()
            }
            return composeView
        }

        /**
         * The stream starts from HomeState() with its defaults: map tab selected and tools
         * disabled.
         */
        fun homeState(): StateStream<HomeState> = StateStream(HomeState())

        fun homeEventStream(): EventStream<HomeEvent> = EventStream()

        @Expose
        fun mapHomeInteractor(
            provider: MapHomeInteractorImpl
        ): MapHomeInteractor = provider

        fun homePageEventsManager(): HomePageEventsManager = HomePageEventsManager()

        fun migrationEventManager(): ProtoMigrationEventsManager = ProtoMigrationEventsManager()

        /**
         * Exposed so child scopes can report task bottom sheet analytics through this scope's
         * instance.
         */
        @Expose
        fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager = TaskBottomSheetEventsManager()

        @Expose
        fun mapBottomSheetEventsManager(): MapBottomSheetEventsManager = MapBottomSheetEventsManager()

        abstract fun router(): HomeRouter
    }

    fun router(): HomeRouter

    fun earningScope(
        parentViewGroup: ViewGroup,
        @Named("EarningsFromBackStack") fromBackstack: Boolean
    ): EarningsScope

    fun earningManagerScope(
        parentViewGroup: ViewGroup,
        @Named("EarningsFromBackStack") fromBackstack: Boolean
    ): EarningsManagerScope

    fun myLimesScope(parentViewGroup: ViewGroup): MyLimesScope

    fun toolScope(parentViewGroup: ViewGroup): ToolScope

    fun mainMenuScope(parentViewGroup: ViewGroup): MainMenuScope

    fun coreFlowScope(
        parentViewGroup: ViewGroup,
        @Named("CoreFlowScopeDestinationId") destinationId: String,
        @Named("CoreFlowScopeDestinationType") destinationType: String,
        @Named("MapMode") mapMode: String,
    ): CoreFlowScope

    fun mapCoreScope(parentViewGroup: ViewGroup): MapCoreScope

}
