/*
 * Declares the Motif scope for the main menu: the router and Compose presenter it exposes, and
 * factories for the account and settings child scopes built on a parent ViewGroup. The Objects
 * module leaves interactor and router construction to the implementation. Its concrete factories
 * create an event stream, a state stream seeded with a default MainMenuState, and a Compose
 * presenter. That presenter renders MainMenuView from the two streams and the bottom-bar provider.
 */
package com.dortaro.supply.mainmenu

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.MenuEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.mainmenu.account.AccountScope
import com.dortaro.supply.mainmenu.settings.SettingsScope
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.ComposePresenter
import motif.Scope

/**
 * The scope of the main menu stack.
 */
@Scope
interface MainMenuScope {
    /**
     * Router of Menu Screen
     */
    fun router(): MainMenuRouter

    /**
     * presenter of Menu Screen
     */
    fun presenter(): ComposePresenter

    /**
     * scope of the Account stack
     */
    fun accountScope(parentViewGroup: ViewGroup): AccountScope

    fun settingsScope(parentViewGroup: ViewGroup): SettingsScope

    /**
     * Objects module that generate Menu objects
     */
    @motif.Objects
    abstract class Objects {
        abstract fun interactor(): MainMenuInteractor

        abstract fun rounter(): MainMenuRouter

        fun presenter(
            supplyOneDataStoreController: SupplyOneDataStoreController,
            stateStream: StateStream<MainMenuState>,
            eventStream: EventStream<MainMenuEvent>,
            bottomBarViewProvider: IBottomBarViewProvider
        ): ComposePresenter {
            // theme() is called inside the composable body, so it runs on each composition rather
            // than once when the presenter is built.
            return object : ComposePresenter() {
                override val composable: @Composable () -> Unit = @Composable {
                    MainMenuView(
                        supplyOneDataStoreController.theme(),
                        bottomBarViewProvider,
                        stateStream,
                        eventStream)
                }
            }
        }

        /**
         * Every call returns a new stream, so the presenter and interactor share one only because
         * the scope implementation caches it.
         */
        fun eventStream(): EventStream<MainMenuEvent> {
            return EventStream()
        }

        fun stateStream(): StateStream<MainMenuState> {
            val state = MainMenuState()
            return StateStream(state)
        }

        fun menuEventsManager(): MenuEventsManager {
            return MenuEventsManager()
        }
    }
}
