/*
 * Turns map item responses into pin markers on a map layer, frames the camera around them and
 * draws a navigation route polyline. presentPins maps each response to a MapIcon, zooms to fit
 * them, then replaces the layer's markers with bitmaps rendered from two reused pin bindings. The
 * first pin is selected automatically. That selection and any later marker click both set
 * lastSelectedMarker and emit MapIconClicked, and showNavigationRoute reads lastSelectedMarker to
 * refresh and reopen its info window. isLight is written by the theme collector and read whenever
 * a pin is drawn.
 */
package com.dortaro.supply.map.mdp.location

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.dortaro.supply.app.network.response.map.MapViewResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.domain.app.map.MapIconType
import com.dortaro.supply.domain.app.task.TaskBadgeType
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.googlemaps.GeoUtil
import com.dortaro.supply.map.R
import com.dortaro.supply.map.core.MapInstanceManager
import com.dortaro.supply.map.core.mapwrapper.MapLayer
import com.dortaro.supply.map.databinding.LocationPinBinding
import com.dortaro.supply.map.ui.buildLocationPin
import com.dortaro.suppply.ui.space_0_25x
import com.dortaro.suppply.ui.databinding.TaskPinBinding
import com.dortaro.suppply.ui.theme.isLightThemeForXml
import com.dortaro.suppply.ui.utils.addShadowToBitmap
import com.dortaro.suppply.ui.utils.getBitmapFromView
import com.dortaro.suppply.ui.utils.getPx
import com.dortaro.suppply.ui.widget.TaskPinItem
import com.dortaro.suppply.ui.widget.buildTaskPin
import com.dortaro.suppply.ui.widget.mapToTaskType
import com.uber.rib.core.Presenter
import com.uber.rib.core.coroutineScope

import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

class LocationMDPPresenter(
    private val context: Context,
    private val mapInstanceManager: MapInstanceManager,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val eventStream: EventStream<LocationMDPEvent>,
    private val mapLayer: MapLayer,
    @Named("LocationMDPIcon") private val locateIcon: MapIcon
) : Presenter() {

    companion object {
        /**
         * Collection name under which every pin is added to the layer.
         */
        const val COLLECTION = "LocationPin"
        /**
         * Padding in pixels between the framed bounds and the map edges.
         */
        const val ZOOM_MARGIN = 120
        const val MARKER_Z_INDEX = 1f
        /**
         * Decimal precision used to decode the encoded route. Five is the standard encoded
         * polyline scale of 1e5.
         */
        const val POLYLINE_PRECISION = 5
        const val NAVIGATION_LINE_WIDTH = 12f
    }

    /**
     * Set by a marker click or by the first presented pin, and read by showNavigationRoute.
     * cleanLayer does not reset it.
     */
    private var lastSelectedMarker: Marker? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * One binding of each kind is reused for every pin. This works only because each pin is
     * rebuilt and copied to a bitmap before the next pin is built.
     */
    private val taskPinBinding = TaskPinBinding.inflate(inflater)
    private val locationPinBinding = LocationPinBinding.inflate(inflater)

    private val shadowColor = ContextCompat.getColor(context, R.color.map_pin_shadow)
    private val shadowBlurRadius = getPx(space_0_25x).toFloat()
    /**
     * Light is assumed until the theme flow first emits. It is written from the theme collector and
     * read when pins are drawn.
     */
    @Volatile
    private var isLight = true

    init {
        supplyOneDataStoreController.getTheme()
            .onEach { theme ->
                isLight = ThemeType.from(theme).isLightThemeForXml(context)
            }
            .launchIn(coroutineScope)

        // Only markers whose tag is a MapIcon produce an event, so markers tagged otherwise are
        // ignored.
        mapLayer.mapMarkerClickedFlow
            .onEach { marker ->
                when (val tag = marker.tag) {
                    is MapIcon -> {
                        lastSelectedMarker = marker
                        eventStream.notify(LocationMDPEvent.MapIconClicked(tag))
                    }
                }
            }
            .launchIn(coroutineScope)
    }

    fun initMapLayer(coroutineScope: CoroutineScope) {
        mapInstanceManager.getMapLayerManager().attach(mapLayer, coroutineScope, exclusive = false)
    }

    fun presentPins(pins: List<MapViewResponse.MapItemResponse>) {
        val icons = pins.map { generateMapIcon(it) }

        // Zooming runs before the markers are rebuilt. The list must be non-empty, because
        // LatLngBounds.Builder.build throws when no point has been included.
        zoomToFit(icons)
        presentIcons(icons)
    }

    suspend fun showNavigationRoute(polyline: String, text: String?) {
        // Decoding runs off the main thread and only the map changes return to Main. An empty
        // decode returns early and leaves any existing route in place.
        withContext(Dispatchers.Default) {
            val polylineOptions = getNavigationRoutePolyline(polyline) ?: return@withContext

            withContext(Dispatchers.Main) {
                removeNavigationRoute()
                mapLayer.showNavigationRoute(polylineOptions)
            }
        }

        (lastSelectedMarker?.tag as? MapIcon)?.token?.let {
            mapLayer.infoWindowAdapter.updateNavigationInfo(
                it,
                text
            )
            lastSelectedMarker?.showInfoWindow()
        }
    }

    fun cleanLayer() {
        // Clears pins, route and circle, but not lastSelectedMarker.
        mapLayer.removeAll()
        mapLayer.removeNavigationRoute()
        mapLayer.removeCircle()
    }

    private fun zoomToFit(icons: List<MapIcon>) {
        val boundsBuilder = LatLngBounds.builder()
        icons.forEach {
            boundsBuilder.include(LatLng(it.latitude, it.longitude))
        }

        val bounds = boundsBuilder.build()

        // Extends the bounds south by their own height. For example, NE latitude 10 and SW
        // latitude 8 give a difference of 2 and a new SW latitude of 6, so the pins fill only the
        // upper half of the framed area. Longitudes are unchanged.
        val diffTop = bounds.northeast.latitude - bounds.southwest.latitude
        val newSouthwest = LatLng(
            bounds.southwest.latitude - diffTop,
            bounds.southwest.longitude
        )
        val newBounds = LatLngBounds(newSouthwest, bounds.northeast)

        val cu = CameraUpdateFactory.newLatLngBounds(newBounds, ZOOM_MARGIN)

        mapInstanceManager.animateCamera(cu)
    }

    private fun presentIcons(icons: List<MapIcon>) {
        // Clearing first makes each call replace the previous pins rather than add to them.
        mapLayer.removeAll()

        icons.forEachIndexed { index, icon ->
            val bitmapDescriptor = buildLocationPin(icon).generateBitmapDescriptor()
            // Bottom-centre anchor, so the pin's tip sits on the coordinate.
            val anchor = icon.getAnchor()

            val markerOptions = MarkerOptions()
                .position(LatLng(icon.latitude, icon.longitude))
                .anchor(anchor.first, anchor.second)
                .zIndex(MARKER_Z_INDEX)
                .icon(bitmapDescriptor)

            val marker = mapLayer.add(icon, markerOptions, COLLECTION)

            // Show first item in pin info window and emit the corresponding event
            if (index == 0) {
                marker.showInfoWindow()
                lastSelectedMarker = marker
                eventStream.notify(LocationMDPEvent.MapIconClicked(icon))
            }
        }
    }

    private fun View.generateBitmapDescriptor(): BitmapDescriptor {
        // The view is captured as it currently stands, so it must already be built for this icon.
        val bm = getBitmapFromView().addShadowToBitmap(shadowBlurRadius, shadowColor)
        return BitmapDescriptorFactory.fromBitmap(bm)
    }

    private fun buildLocationPin(model: MapIcon) =
        if (model.vehicleType == VehicleType.HEARTBEAT) {
            locationPinBinding.root.apply {
                buildLocationPin(
                    this@LocationMDPPresenter.context,
                    locationPinBinding,
                    isLight,
                    model.type,
                    model.vehicleType,
                    model.text,
                )
            }
        } else {
            taskPinBinding.root.apply {
                // When the icon type has no task type, buildTaskPin is not called and the root is
                // captured as it was last built.
                model.type.mapToTaskType()?.let {
                    buildTaskPin(
                        binding = taskPinBinding,
                        context = this@LocationMDPPresenter.context,
                        item1 = TaskPinItem(
                            taskType = it,
                            text = model.text,
                            vehicleType = model.vehicleType,
                            taskBadgeTypes = model.badges,
                        ),
                        item2 = model
                            .additional
                            ?.type
                            ?.let { type -> type.mapToTaskType() }
                            ?.let {
                                TaskPinItem(
                                    taskType = it,
                                    text = model.additional?.text,
                                    vehicleType = model.additional!!.vehicleType,
                                    taskBadgeTypes = model.additional!!.badges,
                                )
                            },
                        lightTheme = isLight,
                        reservationText = null,
                        showBoarder = true,
                    )
                }
            }
        }

    private fun MapIcon.getAnchor(): Pair<Float, Float> = 0.5f to 1f

    private fun generateMapIcon(item: MapViewResponse.MapItemResponse): MapIcon {
        // A missing token falls back to the injected icon's token. Missing latitude, longitude and
        // radius become 0.0, and missing badges become an empty list.
        return MapIcon(
            token = item.token ?: locateIcon.token,
            type = MapIconType.fromString(item.type),
            text = item.text,
            priority = TaskPriority.fromString(item.priority),
            latitude = item.latitude ?: 0.0,
            longitude = item.longitude ?: 0.0,
            reservationExpireAt = item.reservationExpireAt?.generateDateTime(),
            vehicleType = item.associatedItemType.generateItemType(),
            radius = item.radius ?: 0.0,
            badges = item.badges?.generateBadges() ?: emptyList(),
            bottomSheet = item.bottomSheet as MapIcon.BottomSheet?
        )
    }

    private fun String?.generateItemType(): VehicleType {
        val type = VehicleType.fromString(this)

        // LATEST is replaced by the injected icon's vehicle type, and all other types pass through
        // unchanged.
        return if (type == VehicleType.LATEST) locateIcon.vehicleType else type
    }

    private fun String?.generateDateTime() =
        if (this.isNullOrEmpty()) null else DateTime.parse(this).millis

    private fun List<String>.generateBadges() =
        map { TaskBadgeType.fromString(it) }

    private fun getNavigationRoutePolyline(navigablePolylineEncoded: String): PolylineOptions? {
        val decodedPolyline = GeoUtil.decodePolyline(navigablePolylineEncoded, POLYLINE_PRECISION)

        // Returning null tells showNavigationRoute to skip redrawing.
        if (decodedPolyline.isEmpty()) return null

        return PolylineOptions()
            .color(ContextCompat.getColor(context, R.color.navigation_route))
            .width(NAVIGATION_LINE_WIDTH)
            .addAll(decodedPolyline)
    }

    /**
     * Called before showing a new route so that only one route is on the layer at a time.
     */
    private fun removeNavigationRoute() = mapLayer.removeNavigationRoute()
}
