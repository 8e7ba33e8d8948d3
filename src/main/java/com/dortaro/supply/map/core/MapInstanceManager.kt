/*
 * Holds one GoogleMap taken from a MapView and keeps its type, traffic and tilt settings in step
 * with values streamed from the data store. The init block starts five collectors on IO scopes.
 * The three that touch the map switch to the Main dispatcher, while the route-line and density
 * flags are only stored. setGoogleMap must run first: its async callback fills the map, view,
 * layer manager and camera director, then emits true on mapReadyFlow. setupMapUi applies the
 * cached settings once the map exists, and resetMap saves the camera position and emits false.
 */
package com.dortaro.supply.map.core

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MapStyleOptions
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.map.MapType
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.map.core.mapwrapper.MapCameraDirector
import com.dortaro.supply.map.core.mapwrapper.MapLayerManager
import com.dortaro.supply.map.R
import com.dortaro.suppply.ui.space_10x
import com.dortaro.suppply.ui.utils.getPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapInstanceManager(
    private val context: Context,
    private val locationProvider: LocationProvider,
    private val supplyOneDataStoreController: SupplyOneDataStoreController
) {

    private var googleMap: GoogleMap? = null
    private var mapView: MapView? = null

    /**
     * Written only by resetMap, so it stays null until a reset happens while a map is attached.
     */
    var savedMapCameraPosition: CameraPosition? = null
        private set
    var mapViewHashCode: Int = 0

    /**
     * These cached flags keep the latest stored values even before a map exists, so setupMapUi can
     * apply them once the map arrives.
     */
    var show3D: Boolean = false
    var showTraffic: Boolean = false
    // Track changes to map type coming to us from data store
    var mapType: Int = GoogleMap.MAP_TYPE_NORMAL

    /**
     * Starts false, becomes true in the getMapAsync callback and false again in resetMap; a
     * StateFlow does not re-deliver a value equal to its current one.
     */
    private val _mapReadyFlow = MutableStateFlow(false)
    val mapReadyFlow: StateFlow<Boolean> = _mapReadyFlow

    var showRouteLine = true
    var showDensity = true

    /**
     * Assigned only inside the getMapAsync callback, so this getter throws
     * UninitializedPropertyAccessException if called before the map is ready.
     */
    private lateinit var mapLayerManager: MapLayerManager
    fun getMapLayerManager(): MapLayerManager {
        return mapLayerManager
    }

    private lateinit var mapCameraDirector: MapCameraDirector
    fun getMapCameraDirector() : MapCameraDirector {
        return mapCameraDirector
    }

    init {

        // Collect map type changes from data store
        supplyOneDataStoreController.getMapType()
            .map { mapTypeString ->
                // An unknown stored name counts as DEFAULT instead of ending this collector.
                when (MapType.values().find { it.name == mapTypeString } ?: MapType.DEFAULT) {
                    // Satellite maps to HYBRID, so labels are drawn over the imagery; for example,
                    // a stored "TERRAIN" becomes MAP_TYPE_TERRAIN.
                    MapType.DEFAULT   -> GoogleMap.MAP_TYPE_NORMAL
                    MapType.SATELLITE -> GoogleMap.MAP_TYPE_HYBRID
                    MapType.TERRAIN   -> GoogleMap.MAP_TYPE_TERRAIN
                }
            }
            .onEach { newMapType ->
                if (mapType != newMapType) {
                    // Map calls must happen on the main thread. mapType is updated even when
                    // googleMap is null, so setupMapUi applies the newest type later, and a repeat
                    // of the current type is skipped.
                    withContext(Dispatchers.Main) {
                        googleMap?.setMapType(newMapType)

                        // Keep track of current map type so the next check can see
                        // if changes need made
                        mapType = newMapType
                    }
                }
            }
            .launchIn(CoroutineScope(Dispatchers.IO))


        supplyOneDataStoreController.getMapTraffic()
            .onEach { newTrafficState ->
                withContext(Dispatchers.Main) {

                    // The field is stored before the map is touched, so a value that arrives
                    // before the map is kept for setupMapUi.
                    showTraffic = newTrafficState

                    // Save the new traffic value and update
                    googleMap?.isTrafficEnabled = showTraffic
                }
            }
            .launchIn(CoroutineScope(Dispatchers.IO))

        supplyOneDataStoreController.getMapThreeD()
            .onEach { newTiltSettingState ->
                withContext(Dispatchers.Main) {

                    show3D = newTiltSettingState

                    // Save the new 3D value and update
                    googleMap?.uiSettings?.isTiltGesturesEnabled = show3D
                }
            }
            .launchIn(CoroutineScope(Dispatchers.IO))

        // These two flags are only cached for other readers. They are written on the IO dispatcher
        // and never applied to the map here.
        supplyOneDataStoreController.getMapRouteLine(true)
            .onEach { newRouteLineState ->
                showRouteLine = newRouteLineState
            }
            .launchIn(CoroutineScope(Dispatchers.IO))

        supplyOneDataStoreController.getShowDensityPins(true)
            .onEach { newDensityPinState ->
                showDensity = newDensityPinState
            }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    fun setGoogleMap(mapView: MapView) {

        // The assignment happens later in the callback, not during this call. Readiness is emitted
        // only after both helpers exist, so code reacting to true can use the getters.
        mapView.getMapAsync {googleMap ->
            this.googleMap = googleMap
            this.mapView = mapView
            this.mapLayerManager = MapLayerManager(googleMap, context)
            this.mapCameraDirector = MapCameraDirector(googleMap, locationProvider)

            // Tell the app the map is ready for business

            CoroutineScope(Dispatchers.Main).launch {
                _mapReadyFlow.emit(true)
            }
        }
    }
    fun setupMapUi() {
        val googleMap = this.googleMap
        if (googleMap != null) {
            // The bottom padding converts space_10x to pixels and shifts the map's own controls
            // and camera centre up by that amount.
            googleMap.setPadding(0,0,0, getPx(space_10x))
            // Enabling the my-location layer needs location permission at runtime; without it the
            // map raises a SecurityException.
            googleMap.isMyLocationEnabled = true
            googleMap.uiSettings.isMyLocationButtonEnabled = false
            googleMap.uiSettings.isMapToolbarEnabled = false
            googleMap.uiSettings.isIndoorLevelPickerEnabled = false
            googleMap.uiSettings.isTiltGesturesEnabled = show3D
            googleMap.isIndoorEnabled = false
            googleMap.mapType = mapType
            googleMap.isTrafficEnabled = showTraffic

            val mapView = this.mapView
            if (mapView != null) {
                // Move the compass to the bottom end corner of the map

                val compass = mapView.findViewWithTag<View>("GoogleMapCompass")

                // The safe cast leaves the compass where it is if its parent does not use
                // RelativeLayout params.
                val rlp: RelativeLayout.LayoutParams? =
                    compass.layoutParams as? RelativeLayout.LayoutParams
                if (rlp != null) {
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_END)
                    // Passing 0 as the subject removes the top rule, which would otherwise
                    // conflict with the bottom alignment added next.
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                    // getPx turns these fixed sizes into pixels for the current screen density.
                    val marginBottom = getPx(156)
                    val marginEnd = getPx(20)

                    // From start
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
                    // From end
                    rlp.setMarginEnd(marginEnd)
                    // From bottom
                    rlp.bottomMargin = marginBottom
                }
            }

        }
    }

    fun setMapStyle(isLight: Boolean) {

        // The style resource is chosen here; nothing is applied if the map is not set yet.
        val layer = if (isLight)
            R.raw.light_map
        else
            R.raw.night_map

        googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, layer))
    }

    fun resetMap() {

        // The position is captured before readiness is cleared, and it becomes null if no map is
        // attached.
        savedMapCameraPosition = googleMap?.cameraPosition

        // Show that the map is not ready
        CoroutineScope(Dispatchers.Main).launch {
            // The emit runs on a new Main scope, so mapReadyFlow may still read true briefly after
            // this returns.
            _mapReadyFlow.emit(false)
        }
    }

    /**
     * Does nothing until setGoogleMap's callback has stored a map.
     */
    fun animateCamera(update: CameraUpdate) {
        googleMap?.animateCamera(update)
    }

}
