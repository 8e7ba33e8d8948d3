/*
 * Polls the fused location provider for the device's last known fix. Each non-null fix is
 * published to a shared flow and saved through the data store controller as latitude, longitude,
 * accuracy and a UTC time string. The heartbeat loop calls getLastLocationOrNull every interval
 * while fine location permission is held, and it ignores the callback.
 */
package com.dortaro.supply.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.hasPermission
import com.dortaro.suppply.ui.utils.TimeUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class LocationProvider(
    private val context: Context,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
) {

    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * With no replay or buffer, a fix emitted while no one is collecting is dropped.
     */
    private val _locationFlow = MutableSharedFlow<Location>()
    val locationFlow: SharedFlow<Location> = _locationFlow

    fun runFetchLocationHeartBeatJob() {
        // Each call launches another loop in a new scope, and the first fetch waits one full
        // interval.
        CoroutineScope(Dispatchers.IO).launch {
            delay(FETCH_LOCATION_INTERVAL)
            while (true) {
                // Permission is checked on every tick, so a grant made later takes effect without
                // restarting the loop.
                if (context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    getLastLocationOrNull { /*no-op*/ }
                }
                delay(FETCH_LOCATION_INTERVAL)
            }
        }

    }

    fun getLastLocationOrNull(callback: (Location?) -> Unit) {
        fusedLocationClient.locationAvailability.addOnSuccessListener { locationAvailability ->
            if (locationAvailability.isLocationAvailable) {
                fusedLocationClient.lastLocation
                    .addOnSuccessListener { location: Location? ->
                        if (location != null) {
                            // The callback below runs without waiting for this launched work, so
                            // the saved values may lag the location it receives.
                            CoroutineScope(Dispatchers.IO).launch {
                                _locationFlow.emit(location)
                                supplyOneDataStoreController.saveUserLatitude(latitude = location.latitude)
                                supplyOneDataStoreController.saveUserLongitude(userLongitude = location.longitude)
                                supplyOneDataStoreController.saveGpsAccuracy(gpsAccuracy = location.accuracy)
                                val timeDate = TimeUtil.millisToUtcString(location.time)
                                supplyOneDataStoreController.saveGpsTime(gpsTime = timeDate)
                            }
                            callback(location)
                            return@addOnSuccessListener
                        }
                        // Availability was reported, but no cached fix exists.
                        callback(null)
                    }
            } else {
                callback(null)
            }

        }
    }

    companion object {
        /**
         * 5 * 1000 ms gives a five-second period.
         */
        const val FETCH_LOCATION_INTERVAL: Long = 5 * 1000L
    }
}
