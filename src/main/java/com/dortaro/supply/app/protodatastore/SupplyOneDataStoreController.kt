/*
 * Routes each persisted app setting between two stores so that a migration can be switched on one
 * flag at a time. Each saveX writes to newRepository when the write flag is on, then always writes
 * to oldRepository. Each getX returns the Flow of exactly one store, chosen by the read flag. Both
 * flags come from a single MigrationConfig, fetched from SupplyOneAppMigration when the controller
 * is built. With both flags on, a save reaches both stores and reads come from the new one; with
 * both off, newRepository is never called. cleanUp works apart from both repositories and removes
 * the preferences file named one_app from disk.
 */
package com.dortaro.supply.app.protodatastore

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.domain.app.map.MapType
import kotlinx.coroutines.flow.Flow

/**
 * Caches no setting values of its own. Every call hands straight off to one or both repositories,
 * so those stores hold all the state and collectors see whatever the chosen store emits.
 */
class SupplyOneDataStoreController(
    private val context: Context,
    private val oldRepository: OneAppStorageManager,
    private val newRepository: SupplyOneAppRepository
) {
    /**
     * Fetched once per controller instance. Every read and write path below consults this one
     * object, so all methods of an instance take their flags from the same source.
     */
    private val migrationConfig: SupplyOneAppMigration.MigrationConfig =
        SupplyOneAppMigration.getMigrationConfig(context)

    /**
     * Evaluated when a getter is called, not when its Flow is collected. A Flow already handed out
     * stays bound to the repository picked at that moment.
     */
    private fun enableRead() = migrationConfig.enableRead

    /**
     * Gates only the new repository. The old repository is written by every save, whatever this
     * flag returns.
     */
    private fun enableWrite() = migrationConfig.enableWrite

    /**
     * Each save writes the new store first, then the old one. If the new repository throws, the
     * exception leaves the method before the old write, so the old store keeps its previous value.
     * The same order and failure behaviour hold for every save below.
     */
    suspend fun saveDisableFilterReset(enable: Boolean) {
        if (enableWrite()) {
            newRepository.saveDisableResetFilter(enable)
        }
        // The unconditional old write means that reads made with the read flag off still see this
        // value, however the write flag is set.
        return oldRepository.saveDisableFilterReset(enable)
    }

    /**
     * The default is passed through to whichever store is chosen; the controller never substitutes
     * it itself.
     */
    fun getDisableFilterReset(defaultValue: Boolean = false): Flow<Boolean> {
        return if (enableRead()) {
            newRepository.getDisableResetFilter(defaultValue)
        } else {
            oldRepository.getDisableFilterReset(defaultValue)
        }
    }

    suspend fun saveEnableInstabug(enable: Boolean) {
        if (enableWrite()) {
            newRepository.saveEnableInstabug(enable)
        }
        return oldRepository.saveEnableInstabug(enable)
    }

    fun getEnableInstabug(defaultValue: Boolean = false): Flow<Boolean> {
        return if (enableRead()) {
            newRepository.getEnableInstabug(defaultValue)
        } else {
            oldRepository.getEnableInstabug(defaultValue)
        }
    }

    suspend fun saveMapThreeD(enable: Boolean) {
        if (enableWrite()) {
            newRepository.saveMapThreeD(enable)
        }
        return oldRepository.saveMapThreeD(enable)
    }

    /**
     * When the read flag is on, the new repository's Flow is returned even if that store was never
     * written, for example while the write flag was off.
     */
    fun getMapThreeD(defaultValue: Boolean = false): Flow<Boolean> {
        return if (enableRead()) {
            newRepository.getMapThreeD(defaultValue)
        } else {
            oldRepository.getMapThreeD(defaultValue)
        }
    }

    /**
     * The parameter named defaultValue is the value to store, not a fallback. It reaches both
     * stores unchanged.
     */
    suspend fun saveMyLimesPagingLimit(defaultValue: Int) {
        if (enableWrite()) {
            newRepository.saveMyLimesPagingLimit(defaultValue)
        }
        return oldRepository.saveMyLimesPagingLimit(defaultValue)
    }

    /**
     * When the caller passes nothing, 10 is handed to the chosen store as the fallback.
     */
    fun getMyLimesPagingLimit(defaultValue: Int = 10): Flow<Int> {
        return if (enableRead()) {
            newRepository.getMyLimesPagingLimit(defaultValue)
        } else {
            oldRepository.getMyLimesPagingLimit(defaultValue)
        }
    }

    /**
     * Stored as the enum constant's name. For example, MapType.DEFAULT is saved as the string
     * "DEFAULT" in each store that is written.
     */
    suspend fun saveMapType(mapType: MapType) {
        if (enableWrite()) {
            newRepository.saveMapType(mapType.name)
        }
        return oldRepository.saveMapType(mapType.name)
    }

    /**
     * Returns the raw stored name rather than a MapType, so collectors must map the string back to
     * the enum. The default travels as MapType.DEFAULT.name.
     */
    fun getMapType(defaultValue: MapType = MapType.DEFAULT): Flow<String> {
        return if (enableRead()) {
            newRepository.getMapType(defaultValue.name)
        } else {
            oldRepository.getMapType(defaultValue.name)
        }
    }

    suspend fun saveMapSatellite(mapTypeSelected: Boolean) {
        if (enableWrite()) {
            newRepository.saveMapSatellite(mapTypeSelected)
        }
        return oldRepository.saveMapSatellite(mapTypeSelected)
    }

    fun getMapSatellite(defaultValue: Boolean = false): Flow<Boolean> {
        return if (enableRead()) {
            newRepository.getMapSatellite(defaultValue)
        } else {
            oldRepository.getMapSatellite(defaultValue)
        }
    }

    suspend fun saveUserEmail(email: String) {
        if (enableWrite()) {
            newRepository.saveUserEmail(email)
        }
        return oldRepository.saveUserEmail(email)
    }

    fun getUserEmail(defaultValue: String = ""): Flow<String> {
        return if (enableRead()) {
            newRepository.getUserEmail(defaultValue)
        } else {
            oldRepository.getUserEmail(defaultValue)
        }
    }

    suspend fun saveMapRouteLine(showMapRoutLine: Boolean) {
        if (enableWrite()) {
            newRepository.saveMapRouteLine(showMapRoutLine)
        }
        return oldRepository.saveMapRouteLine(showMapRoutLine)
    }

    fun getMapRouteLine(defaultValue: Boolean = false): Flow<Boolean> {
        return if (enableRead()) {
            newRepository.getMapRouteLine(defaultValue)
        } else {
            oldRepository.getMapRouteLine(defaultValue)
        }
    }

    suspend fun saveUserLatitude(latitude: Double) {
        if (enableWrite()) {
            newRepository.saveUserLatitude(latitude)
        }
        return oldRepository.saveUserLatitude(latitude)
    }

    /**
     * 0.0 is itself a valid latitude, so with this default a collector cannot tell an unset value
     * from one stored as 0.0.
     */
    fun getUserLatitude(defaultValue: Double = 0.0): Flow<Double> {
        return if (enableRead()) {
            newRepository.getUserLatitude(defaultValue)
        } else {
            oldRepository.getUserLatitude(defaultValue)
        }
    }

    suspend fun saveDeviceTokenExp(deviceTokenExp: Long) {
        if (enableWrite()) {
            newRepository.saveDeviceTokenExp(deviceTokenExp)
        }
        return oldRepository.saveDeviceTokenExp(deviceTokenExp)
    }

    /**
     * The fallback of 0L is forwarded to the chosen store. Callers that compare the expiry against
     * a clock receive that 0L whenever the store falls back to the default.
     */
    fun getDeviceTokenExp(defaultValue: Long = 0L): Flow<Long> {
        return if (enableRead()) {
            newRepository.getDeviceTokenExp(defaultValue)
        } else {
            oldRepository.getDeviceTokenExp(defaultValue)
        }
    }

    suspend fun saveEndpoint(endpoint: String) {
        if (enableWrite()) {
            newRepository.saveEndpoint(endpoint)
        }
        return oldRepository.saveEndpoint(endpoint)
    }

    /**
     * The GPS time and auth token getters are typed as nullable even though their default is an
     * empty string.
     */
    fun getEndpoint(defaultValue: String = ""): Flow<String> {
        return if (enableRead()) {
            newRepository.getEndpoint(defaultValue)
        } else {
            oldRepository.getEndpoint(defaultValue)
        }
    }

    suspend fun saveShowPrice(showPrice: Boolean) {
        if (enableWrite()) {
            newRepository.saveShowPrice(showPrice)
        }
        return oldRepository.saveShowPrice(showPrice)
    }

    fun getShowPrice(defaultValue: Boolean = false): Flow<Boolean> {
        return if (enableRead()) {
            newRepository.getShowPrice(defaultValue)
        } else {
            oldRepository.getShowPrice(defaultValue)
        }
    }

    suspend fun saveEnableScannerTorch(enableScannerTorch: Boolean) {
        if (enableWrite()) {
            newRepository.saveEnableScannerTorch(enableScannerTorch)
        }
        return oldRepository.saveEnableScannerTorch(enableScannerTorch)
    }

    fun getEnableScannerTorch(defaultValue: Boolean = false): Flow<Boolean> {
        return if (enableRead()) {
            newRepository.getEnableScannerTorch(defaultValue)
        } else {
            oldRepository.getEnableScannerTorch(defaultValue)
        }
    }

    suspend fun saveAgentType(agentType: String) {
        if (enableWrite()) {
            newRepository.saveAgentType(agentType)
        }
        return oldRepository.saveAgentType(agentType)
    }

    fun getAgentType(defaultValue: String = ""): Flow<String> {
        return if (enableRead()) {
            newRepository.getAgentType(defaultValue)
        } else {
            oldRepository.getAgentType(defaultValue)
        }
    }

    suspend fun saveUserId(userId: String) {
        if (enableWrite()) {
            newRepository.saveUserId(userId)
        }
        return oldRepository.saveUserId(userId)
    }

    fun getUserId(defaultValue: String = ""): Flow<String> {
        return if (enableRead()) {
            newRepository.getUserId(defaultValue)
        } else {
            oldRepository.getUserId(defaultValue)
        }
    }

    suspend fun saveGpsAccuracy(gpsAccuracy: Float) {
        if (enableWrite()) {
            newRepository.saveGpsAccuracy(gpsAccuracy)
        }
        return oldRepository.saveGpsAccuracy(gpsAccuracy)
    }

    fun getGpsAccuracy(defaultValue: Float = 0.0f): Flow<Float> {
        return if (enableRead()) {
            newRepository.getGpsAccuracy(defaultValue)
        } else {
            oldRepository.getGpsAccuracy(defaultValue)
        }
    }

    suspend fun saveFirebaseMessagingToken(firebaseMessagingToken: String) {
        if (enableWrite()) {
            newRepository.saveFirebaseMessagingToken(firebaseMessagingToken)
        }
        return oldRepository.saveFirebaseMessagingToken(firebaseMessagingToken)
    }

    fun getFirebaseMessagingToken(defaultValue: String = ""): Flow<String> {
        return if (enableRead()) {
            newRepository.getFirebaseMessagingToken(defaultValue)
        } else {
            oldRepository.getFirebaseMessagingToken(defaultValue)
        }
    }

    suspend fun saveDeviceToken(deviceToken: String) {
        if (enableWrite()) {
            newRepository.saveDeviceToken(deviceToken)
        }
        return oldRepository.saveDeviceToken(deviceToken)
    }

    fun getDeviceToken(defaultValue: String = ""): Flow<String> {
        return if (enableRead()) {
            newRepository.getDeviceToken(defaultValue)
        } else {
            oldRepository.getDeviceToken(defaultValue)
        }
    }

    suspend fun saveShowDensityPins(showDensityPins: Boolean) {
        if (enableWrite()) {
            newRepository.saveShowDensityPins(showDensityPins)
        }
        return oldRepository.saveShowDensityPins(showDensityPins)
    }

    fun getShowDensityPins(defaultValue: Boolean = false): Flow<Boolean> {
        return if (enableRead()) {
            newRepository.getShowDensityPins(defaultValue)
        } else {
            oldRepository.getShowDensityPins(defaultValue)
        }
    }

    suspend fun saveTaskQuickFilter(isTaskQuickFilterSelected: Boolean) {
        if (enableWrite()) {
            newRepository.saveTaskQuickFilter(isTaskQuickFilterSelected)
        }
        return oldRepository.saveTaskQuickFilter(isTaskQuickFilterSelected)
    }

    fun getTaskQuickFilter(defaultValue: Boolean = false): Flow<Boolean> {
        return if (enableRead()) {
            newRepository.getTaskQuickFilter(defaultValue)
        } else {
            oldRepository.getTaskQuickFilter(defaultValue)
        }
    }

    suspend fun saveGpsTime(gpsTime: String) {
        if (enableWrite()) {
            newRepository.saveGpsTime(gpsTime)
        }
        return oldRepository.saveGpsTime(gpsTime)
    }

    /**
     * Collectors of this Flow must accept null elements. Whether one is ever emitted depends on
     * the store chosen by the read flag.
     */
    fun getGpsTime(defaultValue: String = ""): Flow<String?> {
        return if (enableRead()) {
            newRepository.getGpsTime(defaultValue)
        } else {
            oldRepository.getGpsTime(defaultValue)
        }
    }

    suspend fun saveTheme(theme: String) {
        if (enableWrite()) {
            newRepository.saveTheme(theme)
        }
        return oldRepository.saveTheme(theme)
    }

    fun getTheme(defaultValue: String = ""): Flow<String> {
        return if (enableRead()) {
            newRepository.getTheme(defaultValue)
        } else {
            oldRepository.getTheme(defaultValue)
        }
    }

    /**
     * Follows the same write-flag routing as every other save. The only difference is the method
     * name on the old repository.
     */
    suspend fun saveDropSpotQuickFilter(isDropSpotFilterSelected: Boolean) {
        if (enableWrite()) {
            newRepository.saveDropSpotQuickFilter(isDropSpotFilterSelected)
        }
        // The old repository's method differs only in the case of "Dropspot"; the value passed is
        // identical to the one sent to the new store.
        return oldRepository.saveDropspotQuickFilter(isDropSpotFilterSelected)
    }

    fun getDropSpotQuickFilter(defaultValue: Boolean = false): Flow<Boolean> {
        return if (enableRead()) {
            newRepository.getDropSpotQuickFilter(defaultValue)
        } else {
            // The read side uses the old repository's "Dropspot" spelling as well, so both
            // directions stay paired with the same old-store methods.
            oldRepository.getDropspotQuickFilter(defaultValue)
        }
    }

    /**
     * With the write flag off, the token goes only to the old repository. With the flag on, it is
     * held in both stores.
     */
    suspend fun saveAuthToken(authToken: String) {
        if (enableWrite()) {
            newRepository.saveAuthToken(authToken)
        }
        return oldRepository.saveAuthToken(authToken)
    }

    /**
     * Like getGpsTime, this getter exposes nullable elements, so collectors must handle null even
     * though the default is an empty string.
     */
    fun getAuthToken(defaultValue: String = ""): Flow<String?> {
        return if (enableRead()) {
            newRepository.getAuthToken(defaultValue)
        } else {
            oldRepository.getAuthToken(defaultValue)
        }
    }

    suspend fun saveMapTraffic(isShowTraffic: Boolean) {
        if (enableWrite()) {
            newRepository.saveMapTraffic(isShowTraffic)
        }
        return oldRepository.saveMapTraffic(isShowTraffic)
    }

    fun getMapTraffic(defaultValue: Boolean = false): Flow<Boolean> {
        return if (enableRead()) {
            newRepository.getMapTraffic(defaultValue)
        } else {
            oldRepository.getMapTraffic(defaultValue)
        }
    }

    suspend fun saveDefaultNavigationMap(defaultNavigationMap: String) {
        if (enableWrite()) {
            newRepository.saveDefaultNavigationMap(defaultNavigationMap)
        }
        return oldRepository.saveDefaultNavigationMap(defaultNavigationMap)
    }

    fun getDefaultNavigationMap(defaultValue: String = ""): Flow<String> {
        return if (enableRead()) {
            newRepository.getDefaultNavigationMap(defaultValue)
        } else {
            oldRepository.getDefaultNavigationMap(defaultValue)
        }
    }

    suspend fun saveReservedQuickFilter(isReservedFilterSelected: Boolean) {
        if (enableWrite()) {
            newRepository.saveReservedQuickFilter(isReservedFilterSelected)
        }
        return oldRepository.saveReservedQuickFilter(isReservedFilterSelected)
    }

    fun getReservedQuickFilter(defaultValue: Boolean = false): Flow<Boolean> {
        return if (enableRead()) {
            newRepository.getReservedQuickFilter(defaultValue)
        } else {
            oldRepository.getReservedQuickFilter(defaultValue)
        }
    }

    /**
     * Written to the new store before the old one, so a pair of latitude and longitude saves can
     * leave the two stores briefly out of step while they run.
     */
    suspend fun saveUserLongitude(userLongitude: Double) {
        if (enableWrite()) {
            newRepository.saveUserLongitude(userLongitude)
        }
        return oldRepository.saveUserLongitude(userLongitude)
    }

    /**
     * As with latitude, 0.0 is a real longitude, so the default cannot be told apart from a stored
     * zero.
     */
    fun getUserLongitude(defaultValue: Double = 0.0): Flow<Double> {
        return if (enableRead()) {
            newRepository.getUserLongitude(defaultValue)
        } else {
            oldRepository.getUserLongitude(defaultValue)
        }
    }

    /**
     * Deletes the file that preferencesDataStoreFile resolves for the name one_app:
     * one_app.preferences_pb under the datastore folder of the app's files directory. It runs
     * synchronously on the caller's thread, does not depend on either migration flag, and touches
     * neither repository object. A missing file makes it a no-op.
     */
    fun cleanUp() {
        val file = context.preferencesDataStoreFile("one_app")
        // The existence check keeps the call harmless when the file was never created or was
        // already removed.
        if (file.exists()) {
            // The Boolean returned by delete is neither checked nor passed back, so callers cannot
            // learn from this method whether the file is gone.
            file.delete()
        }
    }
}
