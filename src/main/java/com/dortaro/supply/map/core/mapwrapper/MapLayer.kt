/*
 * Wraps a GoogleMap and a MapMarkerManager so that markers can be added to named collections,
 * their icons swapped between two caches of pin bitmaps, and circles, route polylines and offset
 * camera moves drawn. setMapMarkerManager and setGoogleMap must run before any method that reads
 * those lateinit fields, or Kotlin throws UninitializedPropertyAccessException. Marker clicks, map
 * clicks and gesture-driven camera moves are forwarded to shared flows. Each marker carries its
 * MapIcon as its tag, and forEachMapIcon reads that tag back to choose the marker's new icon.
 */
package com.dortaro.supply.map.core.mapwrapper

import android.content.Context
import android.graphics.Point
import android.util.LruCache
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.domain.app.map.MapIconType
import com.dortaro.supply.domain.app.map.densityPinHash
import com.dortaro.supply.domain.app.map.isReserved
import com.dortaro.supply.domain.app.map.normalPinHash
import com.dortaro.supply.domain.app.map.valid
import com.dortaro.supply.map.core.ui.MapMarkerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapLayer(val infoWindowAdapter: InfoWindowAdapter) {
    private lateinit var mapMarkerManager: MapMarkerManager
    private lateinit var googleMap: GoogleMap
    private var iconCircle: Circle? = null
    /**
     * Density pins are kept in an unbounded HashMap. Normal pins go in an LruCache capped at
     * MAX_CACHE_SIZE entries, which evicts the least recently used bitmap once a 31st hash is put.
     */
    private val densityPinCache = hashMapOf<String, BitmapDescriptor>()
    private val normalPinCache = LruCache<String, BitmapDescriptor>(MAX_CACHE_SIZE)
    /**
     * Holds the collection names this layer has added markers to. add uses it to register a click
     * listener once per name, and the bulk methods use it to walk the markers.
     */
    private val collections: MutableSet<String> = mutableSetOf()
    private var lastRoute: Polyline? = null

    /**
     * These flows have no replay, so an event emitted while nothing is collecting is dropped.
     */
    private val _mapMarkerClickedFlow = MutableSharedFlow<Marker>()
    val mapMarkerClickedFlow: SharedFlow<Marker> = _mapMarkerClickedFlow

    private val _mapClickedFlow = MutableSharedFlow<LatLng>()
    val mapClickedFlow: SharedFlow<LatLng> = _mapClickedFlow

    private val _mapDraggedFlow = MutableSharedFlow<Unit>()
    val mapDraggedFlow: SharedFlow<Unit> = _mapDraggedFlow

    fun add(
        model: MapIcon,
        markerOptions: MarkerOptions,
        collection: String,
    ): Marker {
        // Verificar se a coleção já existe
        val collectionInstance = mapMarkerManager.getCollection(collection)
            ?: mapMarkerManager.newCollection(collection)

        // Adicionar o listener de clique no marcador apenas uma vez
        if (!collections.contains(collection)) {
            // Returning false leaves the map's default click behaviour in place, such as showing
            // the info window.
            collectionInstance.setOnMarkerClickListener {
                // The listener cannot suspend, so each click starts its own coroutine on the main
                // dispatcher to emit.
                MainScope().launch {
                    _mapMarkerClickedFlow.emit(it)
                }
                false
            }
        }

        val marker = collectionInstance.addMarker(markerOptions)

        // Anexar o modelo ao marcador como "tag"
        marker.tag = model

        // Adicionar a coleção à lista
        collections.add(collection)

        return marker
    }

    fun setGoogleMap(
        context: Context,
        googleMap: GoogleMap,
    ) {
        this.googleMap = googleMap
        registerGoogleMap()
    }

    fun registerGoogleMap() {
        googleMap.setOnMapClickListener { latLng ->
            MainScope().launch {
                _mapClickedFlow.emit(latLng)
            }
        }
        // Only user gestures count as a drag. Camera moves started by animateCamera or by the API
        // are ignored.
        googleMap.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                MainScope().launch {
                    _mapDraggedFlow.emit(Unit)
                }
            }
        }
        googleMap.setInfoWindowAdapter(infoWindowAdapter)
    }

    fun setMapMarkerManager(mapMarkerManager: MapMarkerManager) {
        this.mapMarkerManager = mapMarkerManager
    }

    fun getCachedNormalPinOrNull(hash: String) = normalPinCache[hash]

    fun getCachedDensityPinOrNull(hash: String) = densityPinCache[hash]

    fun putCachedNormalPin(
        hash: String,
        bitmap: BitmapDescriptor,
    ) {
        normalPinCache.put(hash, bitmap)
    }

    fun addCachedDensityPin(
        hash: String,
        bitmap: BitmapDescriptor,
    ) {
        densityPinCache[hash] = bitmap
    }

    fun removeCollection(name: String) {
        mapMarkerManager.getCollection(name)?.clear()
        collections.remove(name)
    }

    fun removeAll() {
        collections.forEach {
            mapMarkerManager.getCollection(it)?.clear()
        }
        collections.clear()
    }

    private fun forEachMapIcon(action: (Marker, MapIcon) -> Unit) {
        for (collection in collections) {
            val mapCollection = mapMarkerManager.getCollection(collection) ?: continue
            mapCollection.markers?.forEach { marker ->
                val mapIcon = marker.tag as? MapIcon
                if (mapIcon != null) {
                    action(marker, mapIcon)
                }
            }
        }
    }

    private fun updatePin(
        marker: Marker,
        model: MapIcon,
        icon: BitmapDescriptor?,
    ) {
        // An invalid model is hidden and flagged invisible. A null icon, such as a cache miss,
        // leaves the marker's current icon unchanged.
        if (model.valid()) {
            icon?.let(marker::setIcon)
        } else {
            marker.isVisible = false
            model.isVisible = false
        }
    }

    fun switchToNormalPins() {
        forEachMapIcon { marker, model ->
            updatePin(marker, model, normalPinCache[model.normalPinHash()])
        }
    }

    fun switchToDensityPins() {
        forEachMapIcon { marker, model ->
            if (!model.isReserved()) {
                updatePin(marker, model, densityPinCache[model.densityPinHash()])
            }
        }
    }

    fun updateReservedPins(newPins: List<Pair<BitmapDescriptor?, String>>) {
        // Matches on the normal pin hash. The first pair with an equal hash supplies the icon, and
        // markers with no matching pair are left untouched.
        forEachMapIcon { marker, model ->
            newPins.firstOrNull { it.second == model.normalPinHash() }?.also { (icon) ->
                updatePin(marker, model, icon)
            }
        }
    }

    // Conta os marcadores do tipo, apenas dentro dos limites quando fornecidos
    fun getTypeCount(
        mapIconType: MapIconType,
        bounds: LatLngBounds?,
    ): Int {
        // The collection is looked up by the type's name, not through the collections set. If
        // bounds is null, every marker is counted. If the collection is absent, the result is 0.
        val collection = mapMarkerManager.getCollection(mapIconType.type)
        return (bounds?.let {
            collection?.markers?.filter { bounds.contains(it.position) }
        } ?: collection?.markers)?.size ?: 0
    }

    fun drawCircle(
        latLng: LatLng,
        radius: Double,
        resolvedColor: Int,
    ) {
        // Only the most recent circle is held here, so removeCircle affects just that one.
        iconCircle =
            googleMap.addCircle(
                CircleOptions()
                    .center(latLng)
                    .radius(radius)
                    .strokeWidth(0f)
                    .strokeColor(resolvedColor)
                    .fillColor(resolvedColor),
            )
    }

    fun removeCircle() {
        iconCircle?.remove()
    }

    fun animateCameraWithOffset(
        context: Context,
        latLng: LatLng?,
        zoom: Float?,
    ) {
        if (latLng == null) return

        // The offset is one tenth of the screen height. On a screen 2400 px tall it is 240 px.
        val offset = context.resources.displayMetrics.heightPixels / 10

        val point: Point = googleMap.projection.toScreenLocation(latLng)
        // Moving the target 240 px down on screen and centring the camera there leaves latLng
        // drawn 240 px above the centre.
        point.set(point.x, point.y + offset)
        val update =
            if (zoom == null) {
                CameraUpdateFactory.newLatLng(googleMap.projection.fromScreenLocation(point))
            } else {
                CameraUpdateFactory.newLatLngZoom(
                    googleMap.projection.fromScreenLocation(point),
                    zoom,
                )
            }
        // The animation lasts 500 ms and has no completion callback.
        googleMap.animateCamera(update, 500, null)
    }

    suspend fun showNavigationRoute(polyline: PolylineOptions) =
        withContext(Dispatchers.Main) {
            lastRoute = googleMap.addPolyline(polyline)
        }

    fun removeNavigationRoute() {
        // Only the last polyline added by showNavigationRoute is held, so only that one is
        // removed.
        lastRoute?.remove()
    }

    companion object {
        const val MAX_CACHE_SIZE = 30
    }
}
