package com.dortaro.supply.app.protodatastore

import androidx.datastore.core.DataStore
import com.dortaro.supply.proto.model.OneApp
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

// Each getter falls back to the given default when the store can't be read.
class SupplyOneAppRepository(private val supplyOneAppDataStore: DataStore<OneApp>) {

    /**
     * updateData applies the transform to the latest stored value and writes the result
     * atomically, so concurrent saves of different fields don't overwrite each other. toBuilder
     * keeps every other field as stored. A failed write throws out of this suspend call.
     */
    suspend fun saveDisableResetFilter(limit: Boolean) {
        supplyOneAppDataStore.updateData { it.toBuilder().setDisableResetFilter(limit).build() }
    }

    /**
     * Only an IOException becomes a fallback value; any other exception is rethrown to the
     * collector. Once catch emits, the upstream has already ended, so this flow completes after
     * that one value and no later save reaches this collector. The fallback message sets only this
     * field, leaves the rest at proto defaults, and is never written to disk.
     */
    fun getDisableResetFilter(limit: Boolean): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setDisableResetFilter(limit).build()) else throw exception
        }
        .map { it.disableResetFilter ?: limit }

    /**
     * A stored message never returns null from a generated getter. An unset field therefore reads
     * as its proto default (false, 0, empty string), not as the argument passed to the getter.
     * That argument only appears when reading the store fails with an IOException.
     */
    suspend fun saveEnableInstabug(limit: Boolean) {
        supplyOneAppDataStore.updateData { it.toBuilder().setEnableInstabug(limit).build() }
    }

    fun getEnableInstabug(limit: Boolean): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setEnableInstabug(limit).build()) else throw exception
        }
        .map { it.enableInstabug ?: limit }

    /**
     * No range check is done here: zero and negative values are stored exactly as given.
     */
    suspend fun saveMyLimesPagingLimit(limit: Int) {
        supplyOneAppDataStore.updateData { it.toBuilder().setMyLimesPagingLimit(limit).build() }
    }

    /**
     * For example, if the read fails and limit is 20, this emits 20 once and then completes. If
     * the read succeeds but nothing was ever saved, it emits 0.
     */
    fun getMyLimesPagingLimit(limit: Int): Flow<Int> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setMyLimesPagingLimit(limit).build()) else throw exception
        }
        .map { it.myLimesPagingLimit ?: limit }

    suspend fun saveMapThreeD(enable: Boolean) {
        supplyOneAppDataStore.updateData { it.toBuilder().setMapThreeD(enable).build() }
    }

    fun getMapThreeD(enable: Boolean): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setMapThreeD(enable).build()) else throw exception
        }
        .map { it.mapThreeD ?: enable }

    suspend fun saveMapType(mapType: String) {
        supplyOneAppDataStore.updateData { it.toBuilder().setMapType(mapType).build() }
    }

    fun getMapType(mapType: String): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setMapType(mapType).build()) else throw exception
        }
        .map { it.mapType ?: mapType }

    suspend fun saveMapSatellite(mapTypeSelected: Boolean) {
        supplyOneAppDataStore.updateData { it.toBuilder().setMapSatellite(mapTypeSelected).build() }
    }

    /**
     * From here on the getters have default arguments, so callers can omit them. A failed read
     * then yields false, 0, 0.0 or an empty string, depending on the type.
     */
    fun getMapSatellite(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setMapSatellite(defaultValue).build()) else throw exception
        }
        .map { it.mapSatellite ?: defaultValue }

    suspend fun saveUserEmail(email: String) {
        supplyOneAppDataStore.updateData { it.toBuilder().setUserEmail(email).build() }
    }

    fun getUserEmail(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setUserEmail(defaultValue).build()) else throw exception
        }
        .map { it.userEmail ?: defaultValue }

    suspend fun saveMapRouteLine(showMapRoutLine: Boolean) {
        supplyOneAppDataStore.updateData { it.toBuilder().setMapRouteLine(showMapRoutLine).build() }
    }

    fun getMapRouteLine(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setMapRouteLine(defaultValue).build()) else throw exception
        }
        .map { it.mapRouteLine ?: defaultValue }

    /**
     * Any Double is stored, including values outside -90..90 and NaN.
     */
    suspend fun saveUserLatitude(latitude: Double) {
        supplyOneAppDataStore.updateData { it.toBuilder().setUserLatitude(latitude).build() }
    }

    /**
     * 0.0 is a valid latitude. A 0.0 result can mean a failed read, a field never written, or a
     * stored position on the equator.
     */
    fun getUserLatitude(defaultValue: Double = 0.0): Flow<Double> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setUserLatitude(defaultValue).build()) else throw exception
        }
        .map { it.userLatitude ?: defaultValue }

    suspend fun saveDeviceTokenExp(deviceTokenExp: Long) {
        supplyOneAppDataStore.updateData { it.toBuilder().setDeviceTokenExp(deviceTokenExp).build() }
    }

    /**
     * With the default, a failed read yields 0L, the same value a never-written field returns.
     */
    fun getDeviceTokenExp(defaultValue: Long = 0L): Flow<Long> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setDeviceTokenExp(defaultValue).build()) else throw exception
        }
        .map { it.deviceTokenExp ?: defaultValue }

    suspend fun saveEndpoint(endpoint: String) {
        supplyOneAppDataStore.updateData { it.toBuilder().setEndpoint(endpoint).build() }
    }

    fun getEndpoint(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setEndpoint(defaultValue).build()) else throw exception
        }
        .map { it.endpoint ?: defaultValue }

    suspend fun saveShowPrice(showPrice: Boolean) {
        supplyOneAppDataStore.updateData { it.toBuilder().setShowPrice(showPrice).build() }
    }

    fun getShowPrice(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setShowPrice(defaultValue).build()) else throw exception
        }
        .map { it.showPrice ?: defaultValue }

    suspend fun saveEnableScannerTorch(enableScannerTorch: Boolean) {
        supplyOneAppDataStore.updateData { it.toBuilder().setEnableScannerTorch(enableScannerTorch).build() }
    }

    fun getEnableScannerTorch(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setEnableScannerTorch(defaultValue).build()) else throw exception
        }
        .map { it.enableScannerTorch ?: defaultValue }

    suspend fun saveAgentType(agentType: String) {
        supplyOneAppDataStore.updateData { it.toBuilder().setAgentType(agentType).build() }
    }

    fun getAgentType(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setAgentType(defaultValue).build()) else throw exception
        }
        .map { it.agentType ?: defaultValue }

    suspend fun saveUserId(userId: String) {
        supplyOneAppDataStore.updateData { it.toBuilder().setUserId(userId).build() }
    }

    fun getUserId(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setUserId(defaultValue).build()) else throw exception
        }
        .map { it.userId ?: defaultValue }

    /**
     * Any Float is accepted, including NaN and negative values.
     */
    suspend fun saveGpsAccuracy(gpsAccuracy: Float) {
        supplyOneAppDataStore.updateData { it.toBuilder().setGpsAccuracy(gpsAccuracy).build() }
    }

    /**
     * With the default, 0.0F can't be told apart from an unset field or a failed read.
     */
    fun getGpsAccuracy(defaultValue: Float = 0.0F): Flow<Float> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setGpsAccuracy(defaultValue).build()) else throw exception
        }
        .map { it.gpsAccuracy ?: defaultValue }

    suspend fun saveFirebaseMessagingToken(firebaseMessagingToken: String) {
        supplyOneAppDataStore.updateData { it.toBuilder().setFirebaseMessagingToken(firebaseMessagingToken).build() }
    }

    fun getFirebaseMessagingToken(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setFirebaseMessagingToken(defaultValue).build()) else throw exception
        }
        .map { it.firebaseMessagingToken ?: defaultValue }

    suspend fun saveDeviceToken(deviceToken: String) {
        supplyOneAppDataStore.updateData { it.toBuilder().setDeviceToken(deviceToken).build() }
    }

    fun getDeviceToken(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setDeviceToken(defaultValue).build()) else throw exception
        }
        .map { it.deviceToken ?: defaultValue }

    suspend fun saveShowDensityPins(showDensityPins: Boolean) {
        supplyOneAppDataStore.updateData { it.toBuilder().setShowDensityPins(showDensityPins).build() }
    }

    fun getShowDensityPins(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setShowDensityPins(defaultValue).build()) else throw exception
        }
        .map { it.showDensityPins ?: defaultValue }

    suspend fun saveTaskQuickFilter(isTaskQuickFilterSelected: Boolean) {
        supplyOneAppDataStore.updateData { it.toBuilder().setTaskQuickFilter(isTaskQuickFilterSelected).build() }
    }

    fun getTaskQuickFilter(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setTaskQuickFilter(defaultValue).build()) else throw exception
        }
        .map { it.taskQuickFilter ?: defaultValue }

    suspend fun saveGpsTime(gpsTime: String) {
        supplyOneAppDataStore.updateData { it.toBuilder().setGpsTime(gpsTime).build() }
    }

    fun getGpsTime(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setGpsTime(defaultValue).build()) else throw exception
        }
        .map { it.gpsTime ?: defaultValue }

    suspend fun saveTheme(theme: String) {
        supplyOneAppDataStore.updateData { it.toBuilder().setTheme(theme).build() }
    }

    fun getTheme(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setTheme(defaultValue).build()) else throw exception
        }
        .map { it.theme ?: defaultValue }

    suspend fun saveDropSpotQuickFilter(isDropSpotFilterSelected: Boolean) {
        supplyOneAppDataStore.updateData { it.toBuilder().setDropSpotQuickFilter(isDropSpotFilterSelected).build() }
    }

    fun getDropSpotQuickFilter(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setDropSpotQuickFilter(defaultValue).build()) else throw exception
        }
        .map { it.dropSpotQuickFilter ?: defaultValue }

    suspend fun saveAuthToken(authToken: String) {
        supplyOneAppDataStore.updateData { it.toBuilder().setAuthToken(authToken).build() }
    }

    fun getAuthToken(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setAuthToken(defaultValue).build()) else throw exception
        }
        .map { it.authToken ?: defaultValue }

    suspend fun saveMapTraffic(isShowTraffic: Boolean) {
        supplyOneAppDataStore.updateData { it.toBuilder().setMapTraffic(isShowTraffic).build() }
    }

    fun getMapTraffic(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setMapTraffic(defaultValue).build()) else throw exception
        }
        .map { it.mapTraffic ?: defaultValue }

    suspend fun saveDefaultNavigationMap(defaultNavigationMap: String) {
        supplyOneAppDataStore.updateData { it.toBuilder().setDefaultNavigationMap(defaultNavigationMap).build() }
    }

    fun getDefaultNavigationMap(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setDefaultNavigationMap(defaultValue).build()) else throw exception
        }
        .map { it.defaultNavigationMap ?: defaultValue }

    suspend fun saveReservedQuickFilter(isReservedFilterSelected: Boolean) {
        supplyOneAppDataStore.updateData { it.toBuilder().setReservedQuickFilter(isReservedFilterSelected).build() }
    }

    fun getReservedQuickFilter(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setReservedQuickFilter(defaultValue).build()) else throw exception
        }
        .map { it.reservedQuickFilter ?: defaultValue }

    /**
     * Same rules as saveUserLatitude: no range check, any Double is stored.
     */
    suspend fun saveUserLongitude(userLongitude: Double) {
        supplyOneAppDataStore.updateData { it.toBuilder().setUserLongitude(userLongitude).build() }
    }

    /**
     * 0.0 is a valid longitude, so a 0.0 pair can't be told apart from a failed read or a
     * never-written position.
     */
    fun getUserLongitude(defaultValue: Double = 0.0): Flow<Double> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setUserLongitude(defaultValue).build()) else throw exception
        }
        .map { it.userLongitude ?: defaultValue }

    /**
     * Only read in this class. With the default argument, a failed read reports false, and so does
     * an unset field.
     */
    fun getProtoDataStoreMigrated(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(OneApp.newBuilder().setProtoDataStoreMigrated(defaultValue).build()) else throw exception
        }
        .map { it.protoDataStoreMigrated ?: defaultValue }
}
