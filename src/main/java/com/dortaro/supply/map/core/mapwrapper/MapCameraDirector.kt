/*
 * Wraps a GoogleMap's camera: the init block registers the map's camera idle and move listeners,
 * replacing any set earlier on that map, and turns each callback into an event with the current
 * CameraPosition on a SharedFlow. Each event is emitted from a new coroutine on the main thread,
 * and latestCameraPosition is updated only after that emit returns. Camera moves go through
 * moveToLocation, and moveToUserLocation first asks the LocationProvider for the last known
 * location.
 */
package com.dortaro.supply.map.core.mapwrapper

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.dortaro.supply.location.LocationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class MapCameraDirector constructor(
    private val googleMap: GoogleMap,
    private val locationProvider: LocationProvider
) {

    /**
     * No replay and no buffer: emit suspends until current collectors take the value, and
     * collectors that subscribe later miss earlier events.
     */
    private val _cameraEventListenerFlow = MutableSharedFlow<Pair<CameraEvent, CameraPosition>>()
    val cameraEventListenerSharedFlow: SharedFlow<Pair<CameraEvent, CameraPosition>> = _cameraEventListenerFlow

    /**
     * Reads the camera again after emit, so it may differ from the emitted position if the camera
     * moved while collectors were busy.
     */
    var latestCameraPosition: CameraPosition? = null
        private set

    init {
        googleMap.setOnCameraIdleListener {
            val cs = this@MapCameraDirector
            cs.emitCameraEvent(CameraEvent.IDLE)
        }

        googleMap.setOnCameraMoveListener {
            val cs = this@MapCameraDirector
            cs.emitCameraEvent(CameraEvent.MOVE)
        }
    }

    private fun emitCameraEvent(cameraEvent: CameraEvent) {
        CoroutineScope(Dispatchers.Main).launch {
            _cameraEventListenerFlow.emit(cameraEvent to googleMap.cameraPosition)
            latestCameraPosition = googleMap.cameraPosition
        }
    }

    /**
     * Queries the projection at call time, independent of the event flow.
     */
    fun latestScreenBound(): LatLngBounds {
        return googleMap.projection.visibleRegion.latLngBounds
    }

    fun moveToUserLocation(animated: Boolean, zoomLevel: Float = 15f) {
        // A null last location leaves the camera where it is.
        locationProvider.getLastLocationOrNull {
            it?.let { loc ->
                moveToLocation(animated, LatLng(loc.latitude, loc.longitude), zoomLevel)
            }
        }
    }

    fun moveToLocation(animated: Boolean, latLng: LatLng, zoomLevel: Float = 15f) {
        val update = CameraUpdateFactory.newLatLngZoom(
            LatLng(latLng.latitude, latLng.longitude),
            zoomLevel
        )
        // animateCamera moves over time, producing MOVE events and then IDLE, while moveCamera
        // jumps at once.
        if (animated) googleMap.animateCamera(update) else googleMap.moveCamera(update)
    }
}
