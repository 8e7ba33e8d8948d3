/*
 * Drives the settings screen: on activation it logs an impression, finds which navigation map apps
 * are installed, loads theme and map preferences from the data store into the state stream, and
 * then persists the user's choices as events arrive. Data-store reads and writes run in IO
 * coroutines on the interactor's scope. The installed-maps list is published on Main before the
 * cached default map is looked up, so defaultMapIndex is a position in that list. Saving a
 * navigation map and naming it for analytics both index state.availableMaps, so they rely on that
 * list already being in state.
 */
package com.dortaro.supply.mainmenu.settings

import android.content.pm.PackageManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.amplitude.setup.SettingsEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.model.NavigationMap
import com.dortaro.supply.domain.app.user.AgentType
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SettingsInteractor(
    presenter: ComposePresenter,
    private val stateStream: StateStream<SettingsState>,
    private val eventStream: EventStream<SettingsEvent>,
    private val activity: RibActivity,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val settingsEventsManager: SettingsEventsManager,
) : LimeInteractor<ComposePresenter, SettingsRouter>(presenter) {

    /**
     * Routes back and reports the press as handled; the BackClicked event reuses this same path
     * rather than calling the router itself.
     */
    val backstackCallback = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        settingsEventsManager.logSettingsImpression()
        // The installed-package check runs synchronously here, while the theme and map loads
        // launch separately, so their state updates may land in any order.
        checkAvailableMaps()
        loadTheme()
        loadMapSettings()
        eventStream.observe()
            .onEach { event ->
                when (event) {
                    SettingsEvent.BackClicked -> {
                        backstackCallback.onBackPressed()
                    }

                    is SettingsEvent.NavigationMapSelected -> {
                        // The analytics name is read before the save is started; both look up
                        // availableMaps[index], so an index outside that list throws.
                        settingsEventsManager.logSettingsNavigationTap(
                            navigationMapName(event.index)
                        )
                        saveDefaultNavigationMap(event.index)
                    }

                    is SettingsEvent.ThemeSelected -> {
                        saveTheme(event.index)
                    }

                    else -> Unit
                }
            }
            .launchIn(coroutineScope)
    }

    private fun loadTheme() {
        coroutineScope.launch(Dispatchers.IO) {
            val type = supplyOneDataStoreController.getTheme(ThemeType.LIGHT.type).first()
            // Any stored value other than the light type maps to index 1, for example the dark
            // type or an unknown string; with the light type as the fallback, the result is 0.
            val index = if (type == ThemeType.LIGHT.type) 0 else 1
            stateStream.applyState {
                it.copy(
                    defaultThemeIndex = SingleEvent(index)
                )
            }
        }
    }

    private fun loadMapSettings() {
        coroutineScope.launch(Dispatchers.IO) {
            // The six reads run one after another, each taking only the first emission, and are
            // applied in a single state update so the screen receives them together.
            val isSatelliteEnabled =
                supplyOneDataStoreController.getMapSatellite().first()
            val isTrafficEnabled =
                supplyOneDataStoreController.getMapTraffic().first()
            val isRouteLineEnabled = supplyOneDataStoreController.getMapRouteLine(true).first()
            val isDensityPinsEnabled =
                supplyOneDataStoreController.getShowDensityPins(true).first()
            val isPriceShowEnabled = supplyOneDataStoreController.getShowPrice(true).first()
            val agentType = supplyOneDataStoreController.getAgentType().first()

            stateStream.applyState {
                it.copy(
                    satelliteMap = SingleEvent(isSatelliteEnabled),
                    taskPinDensity = isDensityPinsEnabled,
                    taskPinPrice = isPriceShowEnabled,
                    trafficMap = SingleEvent(isTrafficEnabled),
                    routeLine = isRouteLineEnabled,
                    agentType = AgentType.fromString(agentType)
                )
            }
        }
    }

    private fun saveDefaultNavigationMap(index: Int) {
        // The coroutine indexes the state captured by withState at call time, not whatever the
        // list holds when the write runs.
        stateStream.withState {
            coroutineScope.launch(Dispatchers.IO) {
                val defaultNavigationMap = it.availableMaps[index].name
                supplyOneDataStoreController.saveDefaultNavigationMap(defaultNavigationMap)
            }
        }
    }

    private fun saveTheme(index: Int) {
        coroutineScope.launch(Dispatchers.IO) {
            // This mirrors loadTheme: index 0 is light and every other index is dark.
            val theme = if (index == 0) ThemeType.LIGHT.type else ThemeType.DARK.type
            supplyOneDataStoreController.saveTheme(theme)
        }
    }

    private fun checkAvailableMaps() {
        // Keeps NavigationMap entries in enum order, so state indexes follow that order; for
        // example, with only Waze and Naver installed, index 0 is WAZE.
        val enabledMaps = NavigationMap.values().filter { map ->
            activity.packageManager.isPackageInstalled(map.packageName)
        }

        coroutineScope.launch(Dispatchers.Main) {
            stateStream.applyState {
                it.copy(availableMaps = enabledMaps)
            }
            // Gets the same list that was just published, so the index it finds lines up with
            // availableMaps.
            autoSelectCachedMap(enabledMaps)
        }
    }

    private fun autoSelectCachedMap(enabledMaps: List<NavigationMap>) {
        coroutineScope.launch(Dispatchers.IO) {
            // Falls back to GOOGLE's name when nothing is stored; if the stored map is no longer
            // installed, indexOfFirst gives -1 and no default index is emitted.
            val defaultNavigationMap = supplyOneDataStoreController.getDefaultNavigationMap(
                NavigationMap.GOOGLE.name
            ).first()

            val index = enabledMaps.indexOfFirst { it.name == defaultNavigationMap }
            if (index >= 0) {
                withContext(Dispatchers.Main) {
                    stateStream.applyState {
                        it.copy(
                            defaultMapIndex = SingleEvent(index)
                        )
                    }
                }
            }
        }
    }

    private fun PackageManager.isPackageInstalled(packageName: String): Boolean {
        return try {
            // Flags of 0 request no extra package details, since only the lookup's success
            // matters; NameNotFoundException means the app is absent.
            getPackageInfo(packageName, 0)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * The when is exhaustive over NavigationMap, so adding an enum constant requires a matching
     * lowercase analytics label here.
     */
    private fun navigationMapName(index: Int): String {
        val state = stateStream.current()
        return when (state.availableMaps[index]) {
            NavigationMap.GOOGLE -> "google"
            NavigationMap.WAZE -> "waze"
            NavigationMap.KAKAO -> "kakao"
            NavigationMap.NAVER -> "naver"
        }
    }
}
