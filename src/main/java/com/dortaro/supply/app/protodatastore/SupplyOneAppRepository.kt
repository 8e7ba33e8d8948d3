/*
 * Exposes each field of a single OneApp DataStore as a suspend save method and a getter that
 * returns a Flow. Every save hands a transform to DataStore.updateData, which gets the current
 * OneApp and stores whatever the transform returns. Every getter chains the same way. A catch sits
 * directly on data and hands an IOException to a helper built from the caller's default. Anything
 * else is rethrown. Then a mapping step, also given the default, turns each OneApp into one value.
 * Saves and getters share only the store, so a finished save makes data emit again for every
 * getter being collected.
 */
package com.dortaro.supply.app.protodatastore

import androidx.datastore.core.DataStore
import com.dortaro.supply.proto.model.OneApp
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

// Each getter falls back to the given default when the store can't be read.
class SupplyOneAppRepository(private val supplyOneAppDataStore: DataStore<OneApp>) {

    /**
     * The current message goes to withDisableFilterReset as a plain argument, not as a receiver.
     * updateData runs its transforms on this store one at a time and suspends until the result has
     * been written.
     */
    suspend fun saveDisableResetFilter(limit: Boolean) {
        supplyOneAppDataStore.updateData { withDisableFilterReset(it, limit) }
    }

    /**
     * Despite its name, limit is the Boolean default here. Because catch comes before the mapping
     * step, it only covers failures from reading data. An exception thrown inside
     * DisableResetFilterMapFlow goes to the collector uncaught.
     */
    fun getDisableResetFilter(limit: Boolean): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitDefaultDisableResetFilter(limit) else throw exception
        }
        .let { DisableResetFilterMapFlow(it, limit) }

    /**
     * Fields are wrapper messages, so an unset field reads as the argument passed to the getter,
     * the same value a read failing with an IOException gives.
     */
    suspend fun saveEnableInstabug(limit: Boolean) {
        // it is the stored OneApp. The message returned by withEnableInstabug replaces it whole.
        supplyOneAppDataStore.updateData { it.withEnableInstabug(limit) }
    }

    /**
     * A new EnableInstabugTransform is built for each failure and invoked with the catch's
     * FlowCollector and the exception, so it can emit into the same downstream. Once the upstream
     * has thrown, no later store changes reach this flow.
     */
    fun getEnableInstabug(limit: Boolean): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) EnableInstabugTransform(limit)(this, exception) else throw exception
        }
        .let { EnableInstabugMappedFlow(it, limit) }

    suspend fun saveMyLimesPagingLimit(limit: Int) {
        // The SaveMyLimesPagingLimitLambda instance itself is the transform, so it has to be
        // callable as a suspend function from OneApp to OneApp.
        supplyOneAppDataStore.updateData(SaveMyLimesPagingLimitLambda(limit))
    }

    /**
     * For example, if the read fails and limit is 20, this emits 20 once and then completes. If
     * the read succeeds but nothing was ever saved, it emits 20 too.
     */
    fun getMyLimesPagingLimit(limit: Int): Flow<Int> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitMyLimesPagingLimit(limit) else throw exception
        }
        .mapMyLimesPagingLimit(limit)

    /**
     * If the transform or the write throws, updateData rethrows and the stored data stays as it
     * was. Nothing here catches the error, so the caller sees it.
     */
    suspend fun saveMapThreeD(enable: Boolean) {
        supplyOneAppDataStore.updateData { it.withMapThreeD(enable) }
    }

    /**
     * This handler takes the collector as an explicit first argument instead of being called on
     * it, and the exception is not passed to it.
     */
    fun getMapThreeD(enable: Boolean): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitDefaultMapThreeD(this, enable) else throw exception
        }
        .let { MapThreeDFlow(it, enable) }

    /**
     * Any string, including an empty one, is saved as given. Nothing on this path checks it
     * against a set of map types.
     */
    suspend fun saveMapType(mapType: String) {
        supplyOneAppDataStore.updateData(SaveMapTypeLambda(mapType))
    }

    /**
     * The chain is cold, so each collector runs its own catch and mapping on top of the store's
     * shared data flow.
     */
    fun getMapType(mapType: String): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitMapType(mapType) else throw exception
        }
        .let { MapTypeFlow(it, mapType) }

    suspend fun saveMapSatellite(mapTypeSelected: Boolean) {
        supplyOneAppDataStore.updateData { it.withMapSatellite(mapTypeSelected) }
    }

    /**
     * When callers leave out defaultValue, false is what both the IOException handler and
     * MapSatelliteFlow receive.
     */
    fun getMapSatellite(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitDefaultMapSatellite(this, defaultValue) else throw exception
        }
        .let { MapSatelliteFlow(it, defaultValue) }

    suspend fun saveUserEmail(email: String) {
        supplyOneAppDataStore.updateData(SaveUserEmailLambda(email))
    }

    /**
     * The same defaultValue goes to UserEmailDefaultEmitter and to UserEmailMappedFlow, so both
     * fallback paths agree.
     */
    fun getUserEmail(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) UserEmailDefaultEmitter(defaultValue).invoke(this, exception) else throw exception
        }
        .let { UserEmailMappedFlow(it, defaultValue) }

    suspend fun saveMapRouteLine(showMapRoutLine: Boolean) {
        supplyOneAppDataStore.updateData { it.withMapRouteLine(showMapRoutLine) }
    }

    fun getMapRouteLine(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitMapRouteLineDefault(defaultValue) else throw exception
        }
        .let { MapRouteLineFlow(it, defaultValue) }

    /**
     * The latitude is handed to SaveUserLatitudeLambda, and that object becomes the updateData
     * transform.
     */
    suspend fun saveUserLatitude(latitude: Double) {
        supplyOneAppDataStore.updateData(SaveUserLatitudeLambda(latitude))
    }

    /**
     * A default of 0.0 is also a real latitude, so a reader can't tell from the emitted value
     * alone that nothing was stored or that the read failed.
     */
    fun getUserLatitude(defaultValue: Double = 0.0): Flow<Double> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) UserLatitudeDefaultEmitter(defaultValue).invoke(this, exception) else throw exception
        }
        .let { UserLatitudeMappedFlow(it, defaultValue) }

    suspend fun saveDeviceTokenExp(deviceTokenExp: Long) {
        supplyOneAppDataStore.updateData { withDeviceTokenExp(it, deviceTokenExp) }
    }

    /**
     * defaultValue defaults to 0L and goes to both emitDefaultDeviceTokenExp and
     * DeviceTokenExpMapFlow. Zero can't be told apart from a stored zero.
     */
    fun getDeviceTokenExp(defaultValue: Long = 0L): Flow<Long> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitDefaultDeviceTokenExp(defaultValue) else throw exception
        }
        .let { DeviceTokenExpMapFlow(it, defaultValue) }

    suspend fun saveEndpoint(endpoint: String) {
        supplyOneAppDataStore.updateData { it.withEndpoint(endpoint) }
    }

    /**
     * A new EndpointTransform is built for each IOException and invoked with the collector and the
     * exception.
     */
    fun getEndpoint(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) EndpointTransform(defaultValue)(this, exception) else throw exception
        }
        .let { EndpointMappedFlow(it, defaultValue) }

    suspend fun saveShowPrice(showPrice: Boolean) {
        supplyOneAppDataStore.updateData(SaveShowPriceLambda(showPrice))
    }

    /**
     * Only an IOException reaches ShowPriceCatchHandler. A cancellation or any other exception is
     * rethrown and ends collection.
     */
    fun getShowPrice(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) ShowPriceCatchHandler(defaultValue)(this, exception) else throw exception
        }
        .let { ShowPriceFlow(it, defaultValue) }

    suspend fun saveEnableScannerTorch(enableScannerTorch: Boolean) {
        supplyOneAppDataStore.updateData { it.withEnableScannerTorch(enableScannerTorch) }
    }

    /**
     * The handler and the mapped flow each get their own copy of defaultValue. Changing the
     * default at one call site affects only that flow.
     */
    fun getEnableScannerTorch(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) EnableScannerTorchTransform(defaultValue)(this, exception) else throw exception
        }
        .let { EnableScannerTorchMappedFlow(it, defaultValue) }

    /**
     * Like saveDisableResetFilter, this passes the current OneApp to withAgentType as an argument
     * instead of calling on it.
     */
    suspend fun saveAgentType(agentType: String) {
        supplyOneAppDataStore.updateData { withAgentType(it, agentType) }
    }

    fun getAgentType(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) AgentTypeDefaultCatch(defaultValue)(this, exception) else throw exception
        }
        .let { AgentTypeMappedFlow(it, defaultValue) }

    suspend fun saveUserId(userId: String) {
        supplyOneAppDataStore.updateData(SaveUserIdLambda(userId))
    }

    /**
     * UserIdDefaultEmitter is invoked explicitly with the collector and the exception, so it can
     * emit the fallback before the flow completes.
     */
    fun getUserId(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) UserIdDefaultEmitter(defaultValue).invoke(this, exception) else throw exception
        }
        .let { UserIdMappedFlow(it, defaultValue) }

    suspend fun saveGpsAccuracy(gpsAccuracy: Float) {
        supplyOneAppDataStore.updateData { it.withGpsAccuracy(gpsAccuracy) }
    }

    /**
     * A default of 0.0F may also be a real reading, so the emitted value alone doesn't show
     * whether it came from the store.
     */
    fun getGpsAccuracy(defaultValue: Float = 0.0F): Flow<Float> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitGpsAccuracyDefault(defaultValue) else throw exception
        }
        .let { GpsAccuracyFlow(it, defaultValue) }

    suspend fun saveFirebaseMessagingToken(firebaseMessagingToken: String) {
        // Each new token replaces the stored one through updateData, and every collector of
        // getFirebaseMessagingToken then gets another emission.
        supplyOneAppDataStore.updateData { it.withFirebaseMessagingToken(firebaseMessagingToken) }
    }

    fun getFirebaseMessagingToken(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitFirebaseMessagingTokenDefault(defaultValue) else throw exception
        }
        .let { FirebaseMessagingTokenFlow(it, defaultValue) }

    suspend fun saveDeviceToken(deviceToken: String) {
        supplyOneAppDataStore.updateData { withDeviceToken(it, deviceToken) }
    }

    /**
     * With the default argument, a failed read and an empty stored token both come out as an empty
     * string.
     */
    fun getDeviceToken(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitDefaultDeviceToken(defaultValue) else throw exception
        }
        .let { DeviceTokenMappedFlow(it, defaultValue) }

    suspend fun saveShowDensityPins(showDensityPins: Boolean) {
        supplyOneAppDataStore.updateData(SaveShowDensityPinsLambda(showDensityPins))
    }

    /**
     * The handler's instance is built only on the IOException path and never on successful reads.
     */
    fun getShowDensityPins(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) ShowDensityPinsCatchHandler(defaultValue)(this, exception) else throw exception
        }
        .let { ShowDensityPinsFlow(it, defaultValue) }

    suspend fun saveTaskQuickFilter(isTaskQuickFilterSelected: Boolean) {
        supplyOneAppDataStore.updateData(SaveTaskQuickFilterLambda(isTaskQuickFilterSelected))
    }

    /**
     * Collectors get an emission each time the store changes, even if that change came from saving
     * an unrelated field.
     */
    fun getTaskQuickFilter(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) TaskQuickFilterCatchHandler(defaultValue)(this, exception) else throw exception
        }
        .let { TaskQuickFilterFlow(it, defaultValue) }

    suspend fun saveGpsTime(gpsTime: String) {
        supplyOneAppDataStore.updateData { it.withGpsTime(gpsTime) }
    }

    /**
     * The time is kept as a String with no parsing here, so save and read must agree on its
     * format.
     */
    fun getGpsTime(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitGpsTimeDefault(defaultValue) else throw exception
        }
        .let { GpsTimeFlow(it, defaultValue) }

    suspend fun saveTheme(theme: String) {
        supplyOneAppDataStore.updateData(SaveThemeLambda(theme))
    }

    /**
     * ThemeDefaultEmitter receives the exception as well as the collector, but the shown branch
     * only reaches it for an IOException.
     */
    fun getTheme(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) ThemeDefaultEmitter(defaultValue).invoke(this, exception) else throw exception
        }
        .let { ThemeMappedFlow(it, defaultValue) }

    suspend fun saveDropSpotQuickFilter(isDropSpotFilterSelected: Boolean) {
        supplyOneAppDataStore.updateData { withDropSpotQuickFilter(it, isDropSpotFilterSelected) }
    }

    /**
     * emitDefaultDropSpotQuickFilter is called on the catch's FlowCollector receiver, so it emits
     * into this flow's downstream.
     */
    fun getDropSpotQuickFilter(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitDefaultDropSpotQuickFilter(defaultValue) else throw exception
        }
        .let { DropSpotQuickFilterMapFlow(it, defaultValue) }

    suspend fun saveAuthToken(authToken: String) {
        supplyOneAppDataStore.updateData { withAuthToken(it, authToken) }
    }

    /**
     * AuthTokenDefaultCatch is invoked as a function with the collector and the exception. Any
     * non-IO failure propagates.
     */
    fun getAuthToken(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) AuthTokenDefaultCatch(defaultValue)(this, exception) else throw exception
        }
        .let { AuthTokenMappedFlow(it, defaultValue) }

    suspend fun saveMapTraffic(isShowTraffic: Boolean) {
        supplyOneAppDataStore.updateData { it.withMapTraffic(isShowTraffic) }
    }

    /**
     * The collector is passed explicitly as the first argument, the same shape used by
     * getMapThreeD.
     */
    fun getMapTraffic(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitDefaultMapTraffic(this, defaultValue) else throw exception
        }
        .let { MapTrafficFlow(it, defaultValue) }

    suspend fun saveDefaultNavigationMap(defaultNavigationMap: String) {
        supplyOneAppDataStore.updateData { withDefaultNavigationMap(it, defaultNavigationMap) }
    }

    /**
     * An empty string is the default for both the failure path and the mapped value.
     */
    fun getDefaultNavigationMap(defaultValue: String = ""): Flow<String> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) DefaultNavigationMapDefaultCatch(defaultValue)(this, exception) else throw exception
        }
        .let { DefaultNavigationMapMappedFlow(it, defaultValue) }

    suspend fun saveReservedQuickFilter(isReservedFilterSelected: Boolean) {
        supplyOneAppDataStore.updateData(SaveReservedQuickFilterLambda(isReservedFilterSelected))
    }

    /**
     * Here the mapping is an extension called on the caught flow, not a wrapper class built in
     * let. The order stays the same: catch first, then map.
     */
    fun getReservedQuickFilter(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitReservedQuickFilter(defaultValue) else throw exception
        }
        .mapReservedQuickFilter(defaultValue)

    suspend fun saveUserLongitude(userLongitude: Double) {
        supplyOneAppDataStore.updateData(SaveUserLongitudeTransform(userLongitude))
    }

    /**
     * emitDefaultUserLongitude gets the collector, the exception and the default.
     * getUserLatitude's emitter gets only the default, plus the collector and exception when
     * invoked.
     */
    fun getUserLongitude(defaultValue: Double = 0.0): Flow<Double> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitDefaultUserLongitude(this, exception, defaultValue) else throw exception
        }
        .let { UserLongitudeFlow(it, defaultValue) }

    /**
     * Reads the migration flag with the same catch-then-map chain. With the default argument, it
     * emits false when the read fails with an IOException.
     */
    fun getProtoDataStoreMigrated(defaultValue: Boolean = false): Flow<Boolean> = supplyOneAppDataStore.data
        .catch { exception ->
            if (exception is IOException) emitProtoDataStoreMigrated(defaultValue) else throw exception
        }
        .mapProtoDataStoreMigrated(defaultValue)
}
