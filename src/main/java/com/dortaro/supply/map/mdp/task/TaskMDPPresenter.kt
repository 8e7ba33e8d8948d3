/*
 * Shows MapIcons as markers on a Google map layer and turns camera, marker, click and drag
 * callbacks into TaskMDPEvent notifications. The init block wires every map flow into the
 * presenter's coroutine scope. Camera events decide when to fetch new data, refresh the task
 * counter, and switch between detailed pins and cached density pins as the zoom crosses
 * densityPinZoomThreshold. showIcons rebuilds all markers on each call and keeps the user's
 * selection by matching icon tokens. Pin views are snapshotted to bitmaps with a shadow, and the
 * bitmaps of unreserved icons are cached by hash. lastZoomLevel, lastSelectedMarker and isLight
 * are shared by the flow collectors and the render methods.
 */
package com.dortaro.supply.map.mdp.task

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.domain.app.map.MapIconType
import com.dortaro.supply.domain.app.map.densityPinHash
import com.dortaro.supply.domain.app.map.isReserved
import com.dortaro.supply.domain.app.map.isTask
import com.dortaro.supply.domain.app.map.normalPinHash
import com.dortaro.supply.domain.app.map.valid
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.throttleFirst
import com.dortaro.supply.googlemaps.GeoUtil
import com.dortaro.supply.map.R
import com.dortaro.supply.map.core.MapInstanceManager
import com.dortaro.supply.map.core.mapwrapper.CameraEvent
import com.dortaro.supply.map.core.mapwrapper.MapLayer
import com.dortaro.supply.map.core.ui.MapTaskCounterViewModel
import com.dortaro.supply.map.databinding.DensityPinBinding
import com.dortaro.supply.map.databinding.HotspotPinBinding
import com.dortaro.supply.map.databinding.WarehousePinBinding
import com.dortaro.supply.map.ui.buildHotspot
import com.dortaro.suppply.ui.databinding.TaskPinBinding
import com.dortaro.suppply.ui.space_0_25x
import com.dortaro.suppply.ui.theme.isLightThemeForXml
import com.dortaro.suppply.ui.utils.addShadowToBitmap
import com.dortaro.suppply.ui.utils.getBitmapFromView
import com.dortaro.suppply.ui.utils.getPx
import com.dortaro.suppply.ui.widget.TaskPinItem
import com.dortaro.suppply.ui.widget.buildTaskPin
import com.dortaro.suppply.ui.widget.mapToTaskType
import com.dortaro.suppply.ui.widget.taskPinColor
import com.uber.rib.core.Presenter
import com.uber.rib.core.coroutineScope
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskMDPPresenter(
  private val mapInstanceManager: MapInstanceManager,
  private val supplyOneDataStoreController: SupplyOneDataStoreController,
  private val context: Context,
  private val eventStream: EventStream<TaskMDPEvent>,
  internal val mapLayer: MapLayer,
) : Presenter() {

  private val inflater: LayoutInflater = LayoutInflater.from(context)
  /**
   * Each binding is inflated once and reused for every pin. Building a pin rebinds the same view
   * and snapshots it right away, so building two pins at the same time would overwrite each
   * other's content.
   */
  private val taskPinBinding: TaskPinBinding = TaskPinBinding.inflate(inflater)
  private val hotSpotPinBinding: HotspotPinBinding = HotspotPinBinding.inflate(inflater)
  private val densityPinBinding: DensityPinBinding = DensityPinBinding.inflate(inflater)
  private val warehousePinBinding: WarehousePinBinding = WarehousePinBinding.inflate(inflater)

  private val shadowColor = ContextCompat.getColor(context, R.color.map_pin_shadow)
  /**
   * The shadow blur radius is in pixels, converted from the space_0_25x dimension.
   */
  private val shadowBlurRadius = getPx(space_0_25x).toFloat()

  /**
   * Holds the camera position at the last camera-idle FetchMap. It stays null until the first idle
   * event, and each later idle position is compared against it by GeoUtil.didLocationChange.
   */
  var lastRefreshedMapCenter: CameraPosition? = null
  /**
   * showIcons points this at the new marker that has the same token, because removeAll discards
   * the old markers. A map click sets it back to null.
   */
  private var lastSelectedMarker: Marker? = null
  /**
   * Holds the zoom of the last camera event that was handled. While it is null, showDensityPin
   * treats the zoom as Float.MAX_VALUE, so normal pins are shown until a zoom is known.
   */
  private var lastZoomLevel: Float? = null

  /**
   * Only the x component, the usable screen width in dp, is kept. It is the distance scale passed
   * to didLocationChange.
   */
  private val screenSizeDp = GeoUtil.getAppUsableScreenSizeDp(context).x

  private var countDownJob: Job? = null

  /**
   * Set from the theme flow. It picks the hotspot density pin tint, the theme passed to task pins
   * and the neutral circle colors.
   */
  private var isLight: Boolean = true

  /**
   * A zoom at or above this value shows normal pins. With 13.0, moving from 12.5 to 13.2 calls
   * switchToNormalPins, and moving from 13.2 to 12.9 calls switchToDensityPins.
   */
  var densityPinZoomThreshold = DEFAULT_DENSITY_PIN_ZOOM

  /**
   * Default MutableSharedFlow with no replay or buffer. An icon emitted while nothing collects is
   * dropped.
   */
  val fetchRouteFlow: MutableSharedFlow<MapIcon> = MutableSharedFlow()

  init {
    // The task density pins do not depend on the theme and are built once. The hotspot density pin
    // is rebuilt on every theme emission because its tint follows isLight.
    prepareTaskTypeBaseDensityPins()
    prepareHotspotDensityPin()
    supplyOneDataStoreController.getTheme()
      .onEach {
        isLight = ThemeType.from(it).isLightThemeForXml(context)
        prepareHotspotDensityPin()
      }
      .launchIn(coroutineScope)

    // Throttled MOVE and IDLE events switch pin modes only when the zoom crosses the threshold
    // between two handled events. The idle collector below writes lastZoomLevel too, so a crossing
    // handled by one collector is not handled again by the other.
    mapInstanceManager.getMapCameraDirector().cameraEventListenerSharedFlow
      .throttleFirst(MOVE_LISTENER_THROTTLE_MILLIS)
      .onEach { event ->
        val zoom = event.second.zoom
        // event is a pair: first is the CameraEvent kind, second is the CameraPosition.
        if (event.first == CameraEvent.MOVE || event.first == CameraEvent.IDLE) {
          lastZoomLevel?.let {
            if (it < densityPinZoomThreshold && zoom >= densityPinZoomThreshold) {
              mapLayer.switchToNormalPins()
            } else if (it >= densityPinZoomThreshold && zoom < densityPinZoomThreshold) {
              mapLayer.switchToDensityPins()
            }
          }
          lastZoomLevel = zoom
        }
      }
      .launchIn(coroutineScope)

    // This is a filtered view of the shared flow. Each launchIn below collects it on its own.
    val cameraIdleFlow = mapInstanceManager.getMapCameraDirector().cameraEventListenerSharedFlow
      .filter { it.first == CameraEvent.IDLE }

    // Map Zoom Level Flow, only invoked when valid location.
    cameraIdleFlow
      .filter { it.second.target.latitude != 0.0 && it.second.target.longitude != 0.0 }
      .throttleFirst(MOVE_LISTENER_THROTTLE_MILLIS)
      .onEach {
        // Runs the same crossing check for idle events, but only when the zoom actually changed.
        // This also records the zoom when no MOVE event got through the throttle.
        if (it.second.zoom != lastZoomLevel) {
          lastZoomLevel?.let { last ->
            if (last < densityPinZoomThreshold && it.second.zoom >= densityPinZoomThreshold) {
              mapLayer.switchToNormalPins()
            } else if (last >= densityPinZoomThreshold && it.second.zoom < densityPinZoomThreshold) {
              mapLayer.switchToDensityPins()
            }
          }
          lastZoomLevel = it.second.zoom
        }

        // FetchMap fires only when the center has moved far enough, measured against the screen
        // width. The new center is stored first, so later small moves are compared with it and not
        // with an older position.
        if (
          GeoUtil.didLocationChange(lastRefreshedMapCenter, it.second, screenSizeDp.toDouble())
        ) {
          lastRefreshedMapCenter = it.second
          eventStream.notify(TaskMDPEvent.FetchMap)
        }
      }
      .launchIn(coroutineScope)

    // Updating task counter
    cameraIdleFlow
      .onEach { updateTaskCounter() }
      .launchIn(coroutineScope)

    // Taps on markers whose tag is not a MapIcon are ignored. A tap records the selection,
    // notifies the listener, draws the icon's radius circle and then moves the camera to the icon
    // with an offset.
    mapLayer.mapMarkerClickedFlow
      .onEach { marker ->
        val model = marker.tag as? MapIcon ?: return@onEach
        lastSelectedMarker = marker
        eventStream.notify(TaskMDPEvent.MapIconClicked(model))

        // Draw Reservation Radius Circle
        drawCircleAroundIcon(model)

        // Move camera to the icon
        mapLayer.animateCameraWithOffset(context, LatLng(model.latitude, model.longitude), null)
      }
      .launchIn(coroutineScope)

    // A map click clears the selection, the radius circle and the navigation route after notifying
    // the listener.
    mapLayer.mapClickedFlow
      .onEach { eventStream.notify(TaskMDPEvent.MapClicked(it)); removeCircles(); removeNavigationRoute(); lastSelectedMarker = null }
      .launchIn(coroutineScope)

    mapLayer.mapDraggedFlow
      .onEach { eventStream.notify(TaskMDPEvent.MapDragged) }
      .launchIn(coroutineScope)
  }

  fun initMapLayer(coroutineScope: CoroutineScope) {
    mapInstanceManager.getMapLayerManager().attach(mapLayer, coroutineScope, false)
  }

  fun reactivateMapLayer() {
    mapLayer.registerGoogleMap()
  }

  /**
   * Clears markers, route and circle but leaves lastSelectedMarker as it is.
   */
  fun cleanLayer() {
    mapLayer.removeAll()
    mapLayer.removeNavigationRoute()
    mapLayer.removeCircle()
  }

  fun showIcons(icons: List<MapIcon>) {
    var reservationShown = false
    // The selected token is read before removeAll, because the old marker objects are discarded
    // after it.
    val lastSelectedToken = (lastSelectedMarker?.tag as? MapIcon)?.token

    mapLayer.removeAll()

    icons.forEach { item ->
      val densityPinKey = item.densityPinHash()
      val newDensityPin = mapLayer.getCachedDensityPinOrNull(densityPinKey)
      val normalPinKey = item.normalPinHash()
      var normalPin = mapLayer.getCachedNormalPinOrNull(normalPinKey)
      val isReserved = item.isReserved()
      // Reserved icons are always rebuilt and never cached, because their pin shows a countdown
      // from expireTime that changes on every call. Unreserved icons reuse the bitmap cached under
      // normalPinHash.
      if (isReserved || normalPin == null) {
        val view = when {
          item.type.isTask() -> buildTaskPin(item)

          item.type == MapIconType.HOTSPOT -> buildHotspotPin(item)

          item.type == MapIconType.WAREHOUSE ||
            item.type == MapIconType.DROPSPOT ->
            buildWarehousePin()

          else -> return@forEach
        }
        val bitmapDescriptor = generateBitmapDescriptor(view)
        normalPin = bitmapDescriptor
        if (!isReserved) {
          mapLayer.putCachedNormalPin(normalPinKey, bitmapDescriptor)
        }
      }
      val (anchorU, anchorV) = getAnchor(item)

      val pin = MarkerOptions()
        .position(LatLng(item.latitude, item.longitude))
        .anchor(anchorU, anchorV)
        .zIndex(getZIndex(item))
        .icon(if (showDensityPin(item, newDensityPin)) newDensityPin else normalPin)

      val marker = mapLayer.add(item, pin, item.type.type)
      // The marker whose icon has the same token as the previous selection becomes the selection
      // again, and its info window is reopened.
      if (lastSelectedToken == item.token) {
        // Select existing select marker
        reservationShown = true
        lastSelectedMarker = marker // Update selected marker reference with new marker
        marker.showInfoWindow()
        // Show the reservation route for the reselected reserved icon.
        (marker.tag as? MapIcon)?.let { mapIcon ->
          if (mapIcon.isReserved()) {
            // The first value of navigationInfo is compared with the icon's token to tell whether
            // the route shown belongs to this icon.
            val currentRoutePolylineRidePinId = mapLayer.infoWindowAdapter.navigationInfo?.first
            // Fetch the reservation route when it is missing.
            if (currentRoutePolylineRidePinId != mapIcon.token) {
              // The route request goes out through fetchRouteFlow on the presenter scope, so the
              // marker loop does not suspend.
              coroutineScope.launch { fetchRouteFlow.emit(mapIcon) }
            }
          }
        }
      }
    }
    // Clear the selection when the selected icon is no longer shown.
    if (reservationShown.not() && icons.isNotEmpty()) {
      removeCircles()
      removeNavigationRoute()
    }
  }

  /**
   * A higher z-index draws on top. A reserved icon (0.9) is above any unreserved task, an URGENT
   * task (0.5) is above a LOW one (0.2), and non-task icons (8.0) are above all of them.
   */
  private fun getZIndex(item: MapIcon): Float {
    return when {
      item.isReserved() -> 0.9f
      item.type.isTask() -> {
        when (item.priority) {
          TaskPriority.URGENT -> 0.5f
          TaskPriority.HIGH -> 0.4f
          TaskPriority.MEDIUM -> 0.3f
          TaskPriority.LOW -> 0.2f
          else -> 0.1f
        }
      }

      else -> 8.0f
    }
  }

  fun updatePins(pins: Collection<MapIcon>) {
    // Each fresh bitmap is paired with the icon's normal-pin hash. Invalid icons pass a null
    // descriptor through.
    val reservedPins = pins.map { generateNewReservedIcon(it) to it.normalPinHash() }
    mapLayer.updateReservedPins(reservedPins)
  }

  private fun generateNewReservedIcon(item: MapIcon): BitmapDescriptor? {
    if (!item.valid()) {
      return null
    }
    // Every valid non-task icon is drawn with the hotspot pin layout.
    return if (item.type.isTask()) {
      generateBitmapDescriptor(buildTaskPin(item))
    } else {
      generateBitmapDescriptor(buildHotspotPin(item))
    }
  }

  @Suppress("MagicNumber")
  fun restartAutoRefreshCountdown() {
    cancelAutoRefreshCountdown()
    // Any previous countdown is cancelled first, so only one is pending. After 30000 ms on the IO
    // dispatcher it sends FetchMap, unless it is cancelled before then.
    countDownJob = coroutineScope.launch(Dispatchers.IO) {
      delay(DEFAULT_REFRESH_TIME)
      eventStream.notify(TaskMDPEvent.FetchMap)
    }
  }

  fun cancelAutoRefreshCountdown() {
    countDownJob?.cancel()
  }

  fun removeNavigationRoute() {
    mapLayer.removeNavigationRoute()
  }

  /**
   * Counts the icons of each type inside the latest screen bounds. MOVE and REBALANCE share the
   * move count, repair is reported as service, and hotspots go to numDropspot but are left out of
   * the total.
   */
  fun updateTaskCounter() {
    val screenBound = mapInstanceManager.getMapCameraDirector().latestScreenBound()
    val bound = LatLngBounds(
      LatLng(screenBound.southwest.latitude, screenBound.southwest.longitude),
      LatLng(screenBound.northeast.latitude, screenBound.northeast.longitude)
    )

    val swapTaskCount = mapLayer.getTypeCount(MapIconType.SWAP_TASK, bound)
    val chargeTaskCount = mapLayer.getTypeCount(MapIconType.CHARGE_TASK, bound)
    val moveTaskCount =
      mapLayer.getTypeCount(MapIconType.MOVE_TASK, bound) + mapLayer.getTypeCount(MapIconType.REBALANCE_TASK, bound)
    val retrieveTaskCount = mapLayer.getTypeCount(MapIconType.RETRIEVAL_TASK, bound)
    val deployTaskCount = mapLayer.getTypeCount(MapIconType.DEPLOY_TASK, bound)
    val repairTaskCount = mapLayer.getTypeCount(MapIconType.REPAIR_TASK, bound)
    val hotspotCount = mapLayer.getTypeCount(MapIconType.HOTSPOT, bound)
    val totalTaskCount = swapTaskCount + chargeTaskCount + moveTaskCount + retrieveTaskCount + deployTaskCount + repairTaskCount

    val model = MapTaskCounterViewModel(
      numTotalTasks = totalTaskCount,
      numSwap = swapTaskCount,
      numCharge = chargeTaskCount,
      numMove = moveTaskCount,
      numRetrieve = retrieveTaskCount,
      numDeploy = deployTaskCount,
      numService = repairTaskCount,
      numDropspot = hotspotCount,
    )
    eventStream.notify(TaskMDPEvent.UpdateTaskCounter(model))
  }

  private fun generateBitmapDescriptor(view: View): BitmapDescriptor {
    // The view is snapshotted as it is bound now, then a shadow is added using the blur radius and
    // color loaded at construction.
    val bitmap = view.getBitmapFromView()
    val bitmapWithShadow = bitmap.addShadowToBitmap(shadowBlurRadius, shadowColor)

    return BitmapDescriptorFactory.fromBitmap(bitmapWithShadow)
  }

  private fun buildTaskPin(mapIcon: MapIcon): View {
    // If the icon type has no task type, the binding is left as it is and its root is returned
    // with the previous pin's content.
    mapIcon.type.mapToTaskType()?.let { type ->
      val primary = TaskPinItem(
        type,
        mapIcon.text,
        mapIcon.vehicleType,
        mapIcon.badges,
      )

      // The secondary item exists only when the icon has an additional entry whose type maps to a
      // task type.
      val secondary = mapIcon.additional?.let {
        val subPinType = it.type.mapToTaskType()
        if (subPinType != null) {
          TaskPinItem(
            subPinType,
            it.text,
            it.vehicleType,
            it.badges,
          )
        } else {
          null
        }
      }

      buildTaskPin(
        taskPinBinding,
        context,
        item1 = primary,
        item2 = secondary,
        lightTheme = isLight,
        reservationText = expireTime(mapIcon),
        showBoarder = true,
      )
    }
    return taskPinBinding.root
  }

  private fun buildHotspotPin(mapIcon: MapIcon): View {
    buildHotspot(
      hotSpotPinBinding,
      context,
      mapIcon.vehicleType,
      mapIcon.text,
      expireTime(mapIcon),
    )
    return hotSpotPinBinding.root
  }

  /**
   * Warehouse and dropspot pins use one fixed view that carries no icon data.
   */
  private fun buildWarehousePin(): View {
    return warehousePinBinding.root
  }

  @SuppressLint("DefaultLocale")
  private fun expireTime(mapIcon: MapIcon): String? {
    mapIcon.reservationExpireAt?.let {
      // Integer division gives whole seconds until expiry. For an expiry 125,400 ms ahead, that is
      // 125 s, so minutes is 2, seconds is 5 and the text is "02:05". Icons without an expiry get
      // null.
      val diffInSeconds = (Date(it).time - System.currentTimeMillis()) / MILLION_SECONDS_IN_SECOND

      val minutes = diffInSeconds / SECONDS_IN_MINUTE
      val seconds = diffInSeconds % SECONDS_IN_MINUTE
      return String.format(TIMER_FORMAT, minutes, seconds)
    }
    return null
  }

  private fun prepareTaskTypeBaseDensityPins() {
    val taskTypes = listOf(
      MapIconType.CHARGE_TASK,
      MapIconType.RETRIEVAL_TASK,
      MapIconType.DEPLOY_TASK,
      MapIconType.MOVE_TASK,
      MapIconType.REBALANCE_TASK,
      MapIconType.SWAP_TASK,
    )
    // Each type tints the center of the shared density view and snapshots it under the type's key.
    // REPAIR_TASK is not in the list, so it gets no cached density pin here.
    taskTypes.forEach {
      val taskType = it.mapToTaskType()
      if (taskType != null) {
        densityPinBinding.center.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, taskPinColor(taskType)))
      }
      mapLayer.addCachedDensityPin(it.type, BitmapDescriptorFactory.fromBitmap(densityPinBinding.root.getBitmapFromView()))
    }
  }

  private fun prepareHotspotDensityPin() {
    densityPinBinding.center.backgroundTintList = ColorStateList.valueOf(
      ContextCompat.getColor(context, if (isLight) R.color.black else R.color.white),
    )
    mapLayer.addCachedDensityPin(MapIconType.HOTSPOT.type, BitmapDescriptorFactory.fromBitmap(densityPinBinding.root.getBitmapFromView()))
  }

  private fun drawCircleAroundIcon(mapIcon: MapIcon) {
    // Any existing circle is removed first, so at most one radius circle is shown.
    removeCircles()
    mapLayer.drawCircle(latLng = LatLng(mapIcon.latitude, mapIcon.longitude), radius = mapIcon.radius, resolvedColor = getCircleColorInt(mapIcon))
  }

  private fun getAnchor(mapIcon: MapIcon): Pair<Float, Float> {
    // The anchor (0.5, 1.0) puts the bottom center of the bitmap on the coordinate, and (0.5, 0.5)
    // centers it. The when is exhaustive, so every new MapIconType needs a branch here.
    return when (mapIcon.type) {
      MapIconType.CHARGE_TASK,
      MapIconType.RETRIEVAL_TASK,
      MapIconType.DEPLOY_TASK,
      MapIconType.SWAP_TASK,
      MapIconType.MOVE_TASK,
      MapIconType.REBALANCE_TASK,
      MapIconType.REPAIR_TASK,
      MapIconType.HOTSPOT -> 0.5f to 1.0f

      MapIconType.DROPSPOT,
      MapIconType.WAREHOUSE,
      MapIconType.SWAP_STATION,
      MapIconType.PARKING_SPOT,
      MapIconType.UNKNOWN -> 0.5f to 0.5f
    }
  }

  @ColorInt
  private fun getCircleColorInt(mapIcon: MapIcon): Int {
    val color: Int = if (mapIcon.type.isTask()) {
      when (mapIcon.type) {
        MapIconType.SWAP_TASK -> R.color.juicer_pin_swap_20
        MapIconType.CHARGE_TASK -> R.color.juicer_pin_charge_20
        MapIconType.MOVE_TASK, MapIconType.REBALANCE_TASK -> R.color.juicer_pin_move_20
        MapIconType.RETRIEVAL_TASK -> R.color.juicer_pin_retrieve_20
        MapIconType.DEPLOY_TASK -> R.color.yellow_20
        else -> {
          R.color.yellow_20
        }
      }
    } else {
      when (mapIcon.type) {
        // A reserved hotspot gets its own color. Unreserved hotspots and all dropspots use black
        // or white depending on isLight.
        MapIconType.HOTSPOT,
        MapIconType.DROPSPOT,
        -> if (mapIcon.type == MapIconType.HOTSPOT && mapIcon.isReserved()) {
          // Unique color for reserved hotspot Area (Other hotspot remain same)
          R.color.lime_primary_dark_20
        } else {
          if (isLight) R.color.black_20 else R.color.white_20
        }
        MapIconType.WAREHOUSE -> R.color.warehouse_background
        else -> {
          0
        }
      }
    }

    return ContextCompat.getColor(context, color)
  }

  private fun removeCircles() {
    mapLayer.removeCircle()
  }

  private fun showDensityPin(mapIcon: MapIcon, pinFromCache: BitmapDescriptor?): Boolean {
    Log.d("mapview", "$lastZoomLevel $densityPinZoomThreshold")
    // A density pin needs every condition to hold: density display is enabled, the known zoom is
    // below the threshold, a cached density pin exists and the icon is not reserved. For example,
    // at zoom 12 with threshold 13, an unreserved task with a cached pin shows its density pin.
    return if (mapInstanceManager.showDensity) {
      if ((lastZoomLevel ?: Float.MAX_VALUE) < densityPinZoomThreshold) {
        pinFromCache != null && !mapIcon.isReserved()
      } else {
        false
      }
    } else {
      false
    }
  }

  suspend fun showNavigationRoute(polyline: String, text: String?) {
    // Decoding runs on Default, and the route is replaced on Main. If decoding gives no points,
    // the old route stays, but the info window text is still updated.
    withContext(Dispatchers.Default) {
      val routePolyline = getNavigationRoutePolyline(polyline) ?: return@withContext
      withContext(Dispatchers.Main) {
        mapLayer.removeNavigationRoute()
        mapLayer.showNavigationRoute(routePolyline)
      }
    }

    updateInfoWindow(text)
  }

  private fun updateInfoWindow(text: String?) {
    // The text is stored under the selected icon's token. Nothing happens without a selected
    // MapIcon marker that has a token.
    val marker = lastSelectedMarker ?: return
    val mapIcon = marker.tag as? MapIcon ?: return

    mapIcon.token?.let { token ->
      mapLayer.infoWindowAdapter.updateNavigationInfo(token, text)
      lastSelectedMarker?.showInfoWindow()
    }
  }

  private fun getNavigationRoutePolyline(polyline: String): PolylineOptions? {
    val points = GeoUtil.decodePolyline(polyline, 5)

    if (points.isEmpty()) {
      return null
    }
    val navigationRouteColor = ContextCompat.getColor(context, R.color.navigation_route)
    // The value is passed straight to PolylineOptions.width, which takes screen pixels.
    val widthInPixels = 12f

    val polylineOptions = PolylineOptions()
      .color(navigationRouteColor)
      .width(widthInPixels)

    points.forEach { latLng ->
      polylineOptions.add(latLng)
    }
    return polylineOptions
  }

  @Suppress("MagicNumber")
  companion object {
    private const val DEFAULT_DENSITY_PIN_ZOOM = 13.0f
    private const val DEFAULT_ICON_TAP_ZOOM = 16f
    private const val TIMER_FORMAT = "%02d:%02d"
    private const val SECONDS_IN_MINUTE = 60L
    private const val MILLION_SECONDS_IN_SECOND = 1000L
    private const val MOVE_LISTENER_THROTTLE_MILLIS = 300L
    private const val DEFAULT_REFRESH_TIME = 30000L
  }
}
