/*
 * Drives the task map layer: it gathers the screen bounds, quick-filter flags, user location and
 * price setting, requests the map view, turns the response into MapIcon pins for the presenter and
 * reports start and finish to the listener. Events from the event stream and route requests from
 * the presenter arrive through collectors started in didBecomeActive. A one-second heartbeat
 * passes the pins that carry a reservation expiry to the presenter and prunes the ones whose
 * isVisible is false. deactivate and reactivate toggle flags rather than cancelling collectors.
 * Responses from fetches that started before the last applied one are dropped on the main thread.
 */
package com.dortaro.supply.map.mdp.task

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.android.gms.maps.model.LatLng
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.map.MapViewResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.domain.app.map.MapIconType
import com.dortaro.supply.domain.app.map.MapQuickFilter
import com.dortaro.supply.domain.app.map.isReserved
import com.dortaro.supply.domain.app.map.valid
import com.dortaro.supply.domain.app.task.TaskBadgeType
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.map.R
import com.dortaro.supply.map.core.MapInstanceManager
import com.dortaro.supply.map.core.ui.MapTaskCounterViewModel
import com.dortaro.supply.map.mdp.MapDataProviding
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class TaskMDPInteractor(
    presenter: TaskMDPPresenter,
    private val context: Context,
    private val listener: Listener,
    private val eventStream: EventStream<TaskMDPEvent>,
    private val networkManager: SupplyNetworkManager,
    private val mapInstanceManager: MapInstanceManager,
    private val supplyOneDataStoreController: SupplyOneDataStoreController
) : LimeInteractor<TaskMDPPresenter, TaskMDPRouter>(presenter), MapDataProviding {

    interface Listener {
        fun didFinishFetchMap(responseId: String?)

        fun willFetchMap()

        fun updateTaskCounter(
            viewModel: MapTaskCounterViewModel
        )

        fun updateQuickFilterText(
            num: Int
        )

        fun handleMapIconClicked(
            mapIcon: MapIcon
        )

        fun handleMapDragged()

        fun handleMapClicked(
            latLng: LatLng
        )
    }

    /**
     * Start time of the last applied map-view response; it starts at 0, so the first response
     * always applies. Example: fetch A starts at 1000 and B at 1200; if B finishes first, this
     * becomes 1200 and A's late result is discarded because 1200 >= 1000.
     */
    private var lastMapViewResponseJobStartTime = 0L
    /**
     * Checked for each event as it arrives; while false, events are dropped rather than queued.
     */
    private var isEventActive = true
    /**
     * Loop condition of the heartbeat; setting it false ends the loop only after the current delay
     * and one more runHeartbeatJob call.
     */
    private var isHeartbeatActive = false
    /**
     * Kept so launchHeartbeatJob can cancel an earlier loop before starting a new one, so two
     * loops never tick together.
     */
    private var heartbeatJob: Job? = null
    /**
     * Pins with a reservation expiry, replaced by each showPins and pruned by every heartbeat
     * tick.
     */
    private var timerPins = mutableListOf<MapIcon>()
    companion object {
        private const val HEARTBEAT_PERIOD = 1000L
    }

    /**
     * The map layer is initialised before the heartbeat and the collectors start, so their later
     * presenter calls reach a layer that is set up.
     */
    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        presenter.initMapLayer(coroutineScope)
        launchHeartbeatJob()
        registerEvents()
    }

    /**
     * Goes through the event stream instead of calling fetchMapView, so the isEventActive gate
     * suppresses fetches while deactivated.
     */
    override fun fetchMap() {
        eventStream.notify(TaskMDPEvent.FetchMap)
    }

    /**
     * The heartbeat job and the collectors are not cancelled here; the loop winds down on its own,
     * and events are ignored until reactivate.
     */
    override fun deactivate() {
        isHeartbeatActive = false
        isEventActive = false
        presenter.cleanLayer()
    }

    /**
     * Unlike fetchMap, this calls fetchMapView directly, so the refresh happens even though it
     * does not pass through the event gate.
     */
    override fun reactivate() {
        launchHeartbeatJob()
        isEventActive = true
        presenter.reactivateMapLayer()
        fetchMapView()
    }

    /**
     * Both collectors run in the interactor's coroutineScope; only the event stream is gated by
     * isEventActive, and route requests from the presenter are always handled.
     */
    private fun registerEvents() {
        eventStream.observe()
            .onEach {
                if (!isEventActive) return@onEach
                when (it) {
                    TaskMDPEvent.FetchMap -> fetchMapView()
                    TaskMDPEvent.MapDragged -> listener.handleMapDragged()
                    is TaskMDPEvent.UpdateTaskCounter -> listener.updateTaskCounter(it.viewModel)
                    is TaskMDPEvent.MapIconClicked -> handleMapIconClicked(it.item)
                    is TaskMDPEvent.MapClicked -> listener.handleMapClicked(it.latLng)
                }
            }.launchIn(coroutineScope)

        presenter.fetchRouteFlow.onEach {
            fetchNavigationRoute(it)
        }.launchIn(coroutineScope)
    }

    /**
     * A route is fetched only when route lines are enabled and the icon is reserved; otherwise any
     * shown route is removed. The listener is notified in both cases.
     */
    private fun handleMapIconClicked(item: MapIcon) {
        if (mapInstanceManager.showRouteLine && item.isReserved()) {
            fetchNavigationRoute(item)
        } else {
            presenter.removeNavigationRoute()
        }

        listener.handleMapIconClicked(item)
    }

    /**
     * The user location is read from the data store on IO and the result is applied on Main. On
     * failure or a null polyline nothing is drawn, and any route already shown stays.
     */
    private fun fetchNavigationRoute(mapIcon: MapIcon) {
        coroutineScope.launch(Dispatchers.IO) {
            val userLatitude = supplyOneDataStoreController.getUserLatitude().first()
            val userLongitude = supplyOneDataStoreController.getUserLongitude().first()
            val result = networkManager.launchRequestForResult {
                networkManager.service.navigationRoute(
                    startLatitude = userLatitude,
                    startLongitude = userLongitude,
                    endLatitude = mapIcon.latitude,
                    endLongitude = mapIcon.longitude,
                )
            }
            withContext(Dispatchers.Main) {
                if (result is DataState.Success) {
                    result.value.polyline?.let {
                        val toolTipText = context.getString(
                            R.string.map_tooltip_v2,
                            result.value.duration
                        )
                        presenter.showNavigationRoute(it, toolTipText)
                    }
                }
            }
        }
    }

    /**
     * The listener call, countdown restart and counter update run synchronously on the caller's
     * thread. The bounds are read before launching, so the request uses the region visible at call
     * time.
     */
    private fun fetchMapView() {
        listener.willFetchMap()
        presenter.restartAutoRefreshCountdown()
        presenter.updateTaskCounter()

        val visibleRegion = mapInstanceManager.getMapCameraDirector().latestScreenBound()
        val northeastLat = visibleRegion.northeast.latitude
        val northeastLong = visibleRegion.northeast.longitude
        val southwestLat = visibleRegion.southwest.latitude
        val southwestLong = visibleRegion.southwest.longitude
        val jobStartTime = System.currentTimeMillis()
        coroutineScope.launch(Dispatchers.IO) {
            // Sums the values of the enabled filters; firstOrNull() != false treats a missing
            // value as enabled. Example: tasks true, hotspots false, reserved empty gives
            // TASKS.value + RESERVED.value.
            var quickFilters = 0
            if (supplyOneDataStoreController.getTaskQuickFilter(false).firstOrNull() != false) {
                quickFilters += MapQuickFilter.TASKS.value
            }
            if (supplyOneDataStoreController.getDropSpotQuickFilter(false).firstOrNull() != false) {
                quickFilters += MapQuickFilter.HOTSPOTS.value
            }
            if (supplyOneDataStoreController.getReservedQuickFilter(
                    false
                ).firstOrNull() != false
            ) {
                quickFilters += MapQuickFilter.RESERVED.value
            }
            val userLatitude = supplyOneDataStoreController.getUserLatitude().first()
            val userLongitude = supplyOneDataStoreController.getUserLongitude().first()
            val precision = supplyOneDataStoreController.getGpsAccuracy().first().toDouble()
            val showPrice = supplyOneDataStoreController.getShowPrice(true).first()
            // The API takes the inverse flag as a string; showPrice defaults to true, which gives
            // "false".
            val hidePrice = (!showPrice).toString()
            val mapCenter = mapInstanceManager.getMapCameraDirector().latestCameraPosition?.target
            // Falls back to 0.0 for both coordinates when the camera has no position yet.
            val mapCenterLatitude = mapCenter?.latitude ?: 0.0
            val mapCenterLongitude = mapCenter?.longitude ?: 0.0

            val result = networkManager.launchRequestForResult {
                networkManager.service.mapView(
                    mapCenterLatitude = mapCenterLatitude,
                    mapCenterLongitude = mapCenterLongitude,
                    userLatitude = userLatitude,
                    userLongitude = userLongitude,
                    gpsAccuracy = precision,
                    neLat = northeastLat,
                    neLng = northeastLong,
                    swLat = southwestLat,
                    swLng = southwestLong,
                    quickFilter = quickFilters,
                    hidePrice = hidePrice,
                )
            }
            withContext(Dispatchers.Main) {
                // Ignore responses from jobs started before the last applied one
                if (lastMapViewResponseJobStartTime >= jobStartTime) return@withContext
                lastMapViewResponseJobStartTime = jobStartTime
                // Stays null on failure or an empty body; the listener is still told the fetch
                // finished and the counter is refreshed.
                var finishedResponseId: String? = null
                if (result is DataState.Success) {
                    val mapResponse = result.value.body()
                    if (mapResponse != null) {
                        val pins = preparePins(mapResponse)
                        showPins(pins)
                        updateQuickFilterText(pins)
                        finishedResponseId = result.value.getRequestId()
                    }
                }
                listener.didFinishFetchMap(finishedResponseId)
                presenter.updateTaskCounter()
            }
        }
    }

    internal fun updateQuickFilterText(pins: List<MapIcon>) {
        // Counts every prepared pin with an expiry, including pins that showPins later filters out
        // as invalid.
        listener.updateQuickFilterText(pins.count { it.reservationExpireAt != null })
    }

    @VisibleForTesting
    internal fun preparePins(mapViewResponse: MapViewResponse): List<MapIcon> {
        // Changes the presenter's zoom threshold as a side effect, only when the response carries
        // one; otherwise the previous value stays.
        mapViewResponse.densityPinZoomLevel?.let { presenter.densityPinZoomThreshold = it.toFloat() }
        // A null item list yields no pins. An item's additionalItem is converted and attached with
        // copy; toMapIcon does not read additionalItem, so a nested item's own additional item is
        // not carried over.
        return mapViewResponse.mapItems?.map {
            val mapIcon = toMapIcon(it)
            val additionalItem = it.additionalItem
            if (additionalItem == null) {
                mapIcon
            } else {
                val additionalMapIcon = toMapIcon(additionalItem)
                mapIcon.copy(additional = additionalMapIcon)
            }
        } ?: emptyList()
    }

    override fun willResignActive() {
        super.willResignActive()
        deactivate()
    }

    /**
     * Missing fields fall back to an empty token, 0.0 coordinates and radius, and no badges. An
     * empty expiry string is treated as no expiry; otherwise Joda parses it into epoch millis, and
     * an unparseable string makes DateTime.parse throw.
     */
    private fun toMapIcon(item: MapViewResponse.MapItemResponse): MapIcon {
        return MapIcon(
            token = item.token ?: "",
            type = MapIconType.fromString(item.type),
            text = item.text,
            priority = TaskPriority.fromString(item.priority),
            latitude = item.latitude ?: 0.0,
            longitude = item.longitude ?: 0.0,
            vehicleType = VehicleType.fromString(item.associatedItemType),
            reservationExpireAt = item.reservationExpireAt?.takeIf { it.isNotEmpty() }?.let {
                DateTime.parse(it).millis
            },
            radius = item.radius ?: 0.0,
            badges = item.badges
                ?.map { TaskBadgeType.fromString(it) }
                ?: emptyList(),
        )
    }

    @VisibleForTesting
    internal fun showPins(pins: List<MapIcon>) {
        // Only pins passing valid() are shown and tracked, so the timer list is always a subset of
        // what the presenter displays.
        val validPins = pins.filter { it.valid() }
        presenter.showIcons(validPins)
        timerPins = validPins.filter { it.hasValidExpireTime() }.toMutableList()
    }

    private fun launchHeartbeatJob() {
        isHeartbeatActive = true
        heartbeatJob?.cancel()
        // Launched without a dispatcher, so ticks run in coroutineScope's default context rather
        // than on IO.
        heartbeatJob = coroutineScope.launch {
            while (isHeartbeatActive) {
                delay(HEARTBEAT_PERIOD)
                runHeartbeatJob()
            }
        }
    }

    private fun runHeartbeatJob() {
        // The presenter receives the current list first; pins whose isVisible is false are then
        // dropped from later ticks until the next showPins replaces the list.
        presenter.updatePins(timerPins)
        timerPins = timerPins.filter { it.isVisible }.toMutableList()
    }

    private fun MapIcon.hasValidExpireTime() = this.reservationExpireAt != null
}
