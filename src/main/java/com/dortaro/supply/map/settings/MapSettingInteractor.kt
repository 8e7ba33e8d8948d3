/*
 * Backs a map-settings screen: on activation it reads five stored map preferences once and copies
 * them into the screen state, then turns each user event into a stored change. Events arrive
 * through eventStream and go to one handler each; most handlers flip a boolean, save the new value
 * on the IO dispatcher, and only afterwards write it into stateStream. The data store holds the
 * persisted copy and stateStream the displayed one, so each handled change writes both. All work
 * runs in the interactor's coroutineScope.
 */
package com.dortaro.supply.map.settings

import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.map.MapType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapSettingInteractor(
    presenter: MapSettingPresenter,
    private val dataStore: SupplyOneDataStoreController,
    private val stateStream: StateStream<MapSettingState>,
    private val eventStream: EventStream<MapSettingEvent>,
) :
    LimeInteractor<MapSettingPresenter, MapSettingRouter>(presenter) {

    /**
     * Event collection starts before loading, so events are observed from activation on; the load
     * runs in its own coroutine and does not hold up event handling.
     */
    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        handleEvents()
        loadMapSettings()
    }

    /**
     * Handlers suspend inside onEach, so events are handled one at a time in arrival order, and
     * each toggle reads the state left by the previous one.
     */
    fun handleEvents() {
        eventStream.observe()
            .onEach { event ->
                when (event) {
                    is MapSettingEvent.MapTypeChanged -> handleMapType(event.type)
                    MapSettingEvent.DensityPinTapped -> handleDensityPinTapped()
                    MapSettingEvent.ShowRouteLineTapped -> handleShowRouteLineTapped()
                    MapSettingEvent.NavigationAppTapped -> handleNavigationAppTapped()
                    MapSettingEvent.ThreeDTapped -> handleThreeDTapped()
                    MapSettingEvent.TrafficTapped -> handleTrafficTapped()
                }
            }.launchIn(coroutineScope)
    }

    private fun loadMapSettings() {
        coroutineScope.launch(Dispatchers.IO) {
            // first() takes only the currently stored value, so later store changes are not
            // followed here. Route line and density pins default to true when nothing is stored.
            val showRouteLine = dataStore.getMapRouteLine(true).first()
            val densityPin = dataStore.getShowDensityPins(true).first()
            val mapType = dataStore.getMapType(MapType.DEFAULT).first()
            val traffic = dataStore.getMapTraffic().first()
            val threeD = dataStore.getMapThreeD().first()

            stateStream.applyState {
                // The stored map type is matched by enum name; a stored name that no MapType
                // constant has yields MapType.DEFAULT.
                it.copy(
                    mapType = MapType.values().find { it.name == mapType } ?: MapType.DEFAULT,
                    traffic = traffic,
                    threeD = threeD,
                    routeLine = showRouteLine,
                    densityPin = densityPin,
                )
            }
        }
    }

    /**
     * The new value is saved before the state changes, so if saving throws, the screen keeps
     * showing the old value. Example: densityPin false saves true, then the state becomes true.
     */
    private suspend fun handleDensityPinTapped() {
        val currentValue = stateStream.current().densityPin
        withContext(Dispatchers.IO) {
            dataStore.saveShowDensityPins(!currentValue)
        }
        stateStream.applyState { it.copy(densityPin = !currentValue) }
    }

    /**
     * Same save-then-apply toggle as for density pins, applied to the route line.
     */
    private suspend fun handleShowRouteLineTapped() {
        val currentValue = stateStream.current().routeLine
        withContext(Dispatchers.IO) {
            dataStore.saveMapRouteLine(!currentValue)
        }
        stateStream.applyState { it.copy(routeLine = !currentValue) }
    }

    private fun handleNavigationAppTapped() {

    }

    private suspend fun handleMapType(type: MapType) {
        // Picking the type already shown returns early and writes nothing to the store or the
        // state.
        if (stateStream.current().mapType == type) return
        withContext(Dispatchers.IO) {
            dataStore.saveMapType(type)
        }
        stateStream.applyState { it.copy(mapType = type) }
    }

    /**
     * Same save-then-apply toggle, applied to the traffic layer.
     */
    private suspend fun handleTrafficTapped() {
        val currentTraffic = stateStream.current().traffic
        withContext(Dispatchers.IO) {
            dataStore.saveMapTraffic(!currentTraffic)
        }
        stateStream.applyState { it.copy(traffic = !currentTraffic) }
    }

    /**
     * Same save-then-apply toggle, applied to the 3D setting.
     */
    private suspend fun handleThreeDTapped() {
        val currentThreeD = stateStream.current().threeD
        withContext(Dispatchers.IO) {
            dataStore.saveMapThreeD(!currentThreeD)
        }
        stateStream.applyState { it.copy(threeD = !currentThreeD) }
    }
}
