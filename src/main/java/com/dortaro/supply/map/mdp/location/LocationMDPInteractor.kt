/*
 * Drives a map screen that shows recent location pins for one vehicle and task. On activation it
 * sets up the map layer, listens for icon clicks and loads data. Loading first waits up to two
 * seconds for the vehicle's last photo, then fetches recent locations and hands the pins to the
 * presenter, or dismisses when nothing comes back or the fetch fails. Clicking a reserved icon can
 * also request a navigation route from the stored user position. The last photo and the impression
 * time are held as state and later passed to the listener and to the dismiss analytics event.
 */
package com.dortaro.supply.map.mdp.location

import android.content.Context
import android.location.Location
import android.widget.Toast
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.map.MapViewResponse
import com.dortaro.supply.app.network.response.task.LastPhotoResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.domain.app.map.isReserved
import com.dortaro.supply.foundation.amplitude.setup.AdditionalGpsEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.map.R
import com.dortaro.supply.map.core.MapInstanceManager
import com.dortaro.supply.map.mdp.MapDataProviding
import com.dortaro.suppply.ui.model.ImageResource
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LocationMDPInteractor(
  presenter: LocationMDPPresenter,
  private val listener: Listener,
  private val context: Context,
  private val eventStream: EventStream<LocationMDPEvent>,
  private val networkManager: SupplyNetworkManager,
  private val supplyOneDataStoreController: SupplyOneDataStoreController,
  private val mapInstanceManager: MapInstanceManager,
  private val locationEventManager: AdditionalGpsEventsManager,
  private val locationProvider: LocationProvider,
  @Named("LocationMDPVehicleToken") private val vehicleToken: String,
  @Named("LocationMDPTaskToken") private val taskToken: String
) : LimeInteractor<LocationMDPPresenter, LocationMDPRouter>(presenter), MapDataProviding {

  /**
   * Set when the screen becomes active and read in willResignActive to measure time on screen;
   * while null, the logged duration stays 0.
   */
  private var impressionTimestamp: Long? = null

  /**
   * Set only when the last-photo request succeeds with a URL, and passed along with every icon
   * click, so a click before the photo arrives sends null.
   */
  private var lastPhoto: ImageResource? = null

  override fun didBecomeActive(savedInstanceState: Bundle?) {
    super.didBecomeActive(savedInstanceState)
    // The map layer is prepared before loadData runs so that presented pins have a layer to draw
    // into.
    presenter.initMapLayer(coroutineScope)
    registerEvents()
    loadData()
    locationEventManager.logAdditionalGPSImpression()
    impressionTimestamp = System.currentTimeMillis()
  }

  override fun reactivate() {
    // no op
  }

  override fun willResignActive() {
    super.willResignActive()
    presenter.cleanLayer()
    var timeOnScreen = 0L
    impressionTimestamp?.let {
      timeOnScreen = System.currentTimeMillis() - it
    }
    // The elapsed time is computed before this lookup, so the callback's delay does not count
    // toward the logged duration; a null location logs null coordinates.
    locationProvider.getLastLocationOrNull { location: Location? ->
      locationEventManager.logAdditionalGPSDismiss(
        durationMillisecond = timeOnScreen.toInt(),
        taskToken = taskToken,
        latitude = location?.latitude,
        longitude = location?.longitude
      )
    }
  }

  private fun registerEvents() {
    eventStream.observe()
      .onEach { event ->
        when (event) {
          is LocationMDPEvent.MapIconClicked -> {
            handleMapIconClicked(event.item)
          }
        }
      }.launchIn(coroutineScope)
  }

  private fun handleMapIconClicked(icon: MapIcon) {
    // A route is requested only when the route-line flag is on and the icon is reserved, but the
    // listener is told of the click in every case.
    if (mapInstanceManager.showRouteLine && icon.isReserved()) {
      fetchNavigationRoute(icon)
    }
    listener.handleMapIconClicked(icon, lastPhoto)
  }

  override fun fetchMap() {
    fetchRecentLocations(vehicleToken, taskToken)
  }

  override fun deactivate() {
    presenter.cleanLayer()
  }

  private fun loadData() {
    // The listener hears willFetchMap already during the photo wait, and fetchRecentLocations
    // signals it again before the map request.
    listener.willFetchMap()
    coroutineScope.launch {
      // Only the join is cancelled on timeout, not the photo request itself: if the photo takes
      // 3000 ms, the map fetch starts at 2000 ms and lastPhoto is still filled in later.
      withTimeoutOrNull(MAX_PHOTO_WAIT_TIME) {
        fetchLastPhoto().join()
      }
      fetchMap()
    }
  }

  private fun handleMapResponse(taskToken: String, response: MapViewResponse) {
    // A null item list is logged as "0" pins, the same as an empty one.
    locationEventManager.logAdditionalGPSFetchAdditionalGPSSuccess(
      taskToken = taskToken,
      additionalGpsPins = (response.mapItems?.size ?: 0).toString()
    )
    val mapItems = response.mapItems
    // Both a null and an empty list dismiss the screen instead of presenting pins.
    if (!mapItems.isNullOrEmpty()) {
      coroutineScope.launch {
        presenter.presentPins(mapItems)
      }
    } else {
      listener.dismiss()
    }
  }

  private fun handleLastPhotoResponse(lastPhotoResponse: LastPhotoResponse?) {
    locationEventManager.logAdditionalGPSFetchLastPhotoSuccess()
    // A null response or a null URL leaves any earlier photo in place.
    lastPhotoResponse?.url?.let {
      lastPhoto = ImageResource.URLImage(it)
    }
  }

  private fun handleFetchLocationHttpError(error: DataState.HttpError) {
    locationEventManager.logAdditionalGPSFetchAdditionalGPSFailure(
      statusCode = error.responseError.errorCode,
      title = error.errorTitle,
      message = error.errorDetail
    )
    // A failed location fetch dismisses the screen, while a failed photo fetch only shows the
    // toast.
    handleHttpError(error, true)
  }

  private fun handleFetchLastPhotoHttpError(error: DataState.HttpError) {
    locationEventManager.logAdditionalGPSFetchLastPhotoFailure(
      statusCode = error.responseError.errorCode,
      title = error.errorTitle,
      message = error.errorDetail
    )
    handleHttpError(error)
  }

  private fun handleHttpError(error: DataState.HttpError, shouldDismiss: Boolean = false) {
    showToast(error.errorDetail)
    if (shouldDismiss) {
      listener.dismiss()
    }
  }

  /**
   * Generic errors show a fixed message instead of server detail; only the location fetch passes
   * shouldDismiss as true.
   */
  private fun handleGenericError(error: DataState.GenericError, shouldDismiss: Boolean = false) {
    showToast(context.getString(R.string.something_went_wrong))
    if (shouldDismiss) {
      listener.dismiss()
    }
  }

  private fun fetchRecentLocations(vehicleToken: String, taskToken: String) {
    listener.willFetchMap()
    coroutineScope.launch {
      val result = networkManager.launchRequestForResult {
        networkManager.service.fetchRecentLocations(
          vehicleToken = vehicleToken,
          taskToken = taskToken
        )
      }
      // Called before the result is examined, so it fires for success and for each error type
      // alike.
      listener.didFinishFetchMap()
      when (result) {
        is DataState.Success -> handleMapResponse(taskToken, result.value)
        is DataState.HttpError -> handleFetchLocationHttpError(result)
        is DataState.GenericError -> handleGenericError(result, shouldDismiss = true)
      }
    }
  }

  /**
   * Returns the launched Job so loadData can wait on it with a timeout.
   */
  private fun fetchLastPhoto() = coroutineScope.launch {
    when (
      val result =
        networkManager.launchRequestForResult {
          networkManager.service.lastPhoto(vehicleToken)
        }
    ) {
      is DataState.Success -> {
        handleLastPhotoResponse(result.value.data?.attributes)
      }
      is DataState.HttpError -> handleFetchLastPhotoHttpError(result)
      is DataState.GenericError -> handleGenericError(result)
    }
  }

  private fun fetchNavigationRoute(mapIcon: MapIcon) {
    // Runs on the IO dispatcher and takes only the first stored value of each coordinate before
    // making the request.
    coroutineScope.launch(Dispatchers.IO) {
      val userLatitude = supplyOneDataStoreController.getUserLatitude().first()
      val userLongitude = supplyOneDataStoreController.getUserLongitude().first()
      val dataState =
        networkManager.launchRequestForResult {
          networkManager.service.navigationRoute(
            startLatitude = userLatitude,
            startLongitude = userLongitude,
            endLatitude = mapIcon.latitude,
            endLongitude = mapIcon.longitude
          )
        }
      // Switches back to the main dispatcher before touching the presenter; error results and a
      // missing polyline show nothing.
      withContext(Dispatchers.Main) {
        if (dataState is DataState.Success) {
          dataState.value.polyline?.let {
            presenter.showNavigationRoute(
              it,
              context.getString(R.string.map_tooltip_v2, dataState.value.duration)
            )
          }
        }
      }
    }
  }

  private fun showToast(text: CharSequence?) {
    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
  }

  /**
   * Callbacks to the owner of this screen for loading state, dismissal and icon clicks.
   */
  interface Listener {
    fun willFetchMap()
    fun didFinishFetchMap()
    fun dismiss()
    fun handleMapIconClicked(mapIcon: MapIcon, image: ImageResource?)
  }

  companion object {
    /**
     * Milliseconds that loadData waits for the last photo before fetching the map.
     */
    const val MAX_PHOTO_WAIT_TIME = 2000L
  }
}
