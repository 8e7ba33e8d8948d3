/*
 * Keeps app settings, location fixes, tokens and filter toggles as typed entries in one
 * Preferences DataStore, and exposes each entry as a save/get pair. Each setter runs a suspending
 * edit transaction that writes a single key. Each getter maps the shared data flow to that key's
 * value, and gives back the caller's default when the key has never been written. Every pair goes
 * through the same injected DataStore, so a write from any setter makes every getter flow emit
 * again. The companion constants are the names stored on disk, and each one is used with one value
 * type only.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The caller supplies the DataStore and owns its file and scope. DataStore allows only one active
 * instance per file in a process, so every instance of this class must be handed that same one.
 */
class OneAppStorageManager(private val dataStore: DataStore<Preferences>) {

    /**
     * These names are what gets written to disk. Renaming a value here orphans whatever was stored
     * under the old name, and the getters fall back to their defaults. A name must also stay tied
     * to one type: reading an entry written as Boolean through an Int key fails with a
     * ClassCastException.
     */
    companion object {
        
        internal const val KEY_LONGITUDE = "longitude"
        internal const val KEY_LATITUDE = "latitude"
        internal const val KEY_AGENT_TYPE = "agent_type"
        internal const val KEY_DEVICE_TOKEN = "device_token"
        internal const val KEY_AUTH_TOKEN = "auth_token"
        internal const val KEY_THEME = "theme"
        internal const val KEY_SHOW_DENSITY_PINS = "show_density_pins"
        /**
         * Stored as an Int through saveMigrationStatus and getMigrationStatus.
         */
        internal const val KEY_PROTO_DATA_STORE_MIGRATION_CONFIG = "proto_data_store_migration_config"
        internal const val KEY_RESERVED_QUICK_FILTER = "reserved_quick_filter"
        /**
         * Holds whatever text saveGpsTime receives; nothing here parses or checks it.
         */
        internal const val KEY_GPS_TIME_STRING = "gps_time_string"
        internal const val KEY_KEY_MAP_TRAFFIC = "key_map_traffic"
        internal const val KEY_KEY_ENABLE_INSTABUG = "key_enable_instabug"
        internal const val KEY_DROPSPOT_QUICK_FILTER = "dropspot_quick_filter"
        internal const val KEY_USER_ID = "user_id"
        internal const val KEY_KEY_MAP_THREE_D = "key_map_three_d"
        internal const val KEY_KEY_ENABLE_SCANNER_TORCH = "key_enable_scanner_torch"
        internal const val KEY_GPS_ACCURACY = "gps_accuracy"
        internal const val KEY_MAP_TYPE = "map_type"
        internal const val KEY_KEY_ENDPOINT = "key_endpoint"
        internal const val KEY_USER_EMAIL = "user_email"
        internal const val KEY_KEY_MY_LIMES_PAGING_LIMIT = "key_my_limes_paging_limit"
        internal const val KEY_KEY_MAP_SATELLITE = "key_map_satellite"
        internal const val KEY_DEFAULT_NAVIGATION_MAP = "default_navigation_map"
        internal const val KEY_KEY_DISABLE_FILTER_RESET = "key_disable_filter_reset"
        internal const val KEY_TASK_QUICK_FILTER = "task_quick_filter"
        /**
         * Long written by saveDeviceTokenExp; its unit is whatever callers pass in.
         */
        internal const val KEY_DEVICE_TOKEN_EXP = "device_token_exp"
        internal const val KEY_MAP_ROUTE_LINE = "map_route_line"
        internal const val KEY_SHOW_PRICE = "show_price"
        internal const val KEY_KEY_FIREBASE_MESSAGE_TOKEN = "key_firebase_message_token"
        
    }

    // DataStore-based storage methods
    

    suspend fun saveMyLimesPagingLimit(value: Int) {
        // edit suspends until the change is on disk and throws an IOException if the write fails,
        // so a normal return means the value is persisted. A fresh key is built on each call, but
        // Preferences keys compare by name, so it still finds the stored entry.
        dataStore.edit { preferences -> preferences[intPreferencesKey(KEY_KEY_MY_LIMES_PAGING_LIMIT)] = value }
    }

    fun getMyLimesPagingLimit(defaultValue: Int = 0): Flow<Int> {
        // Emits on every change to any key in the store, not just this one, because map applies no
        // change filter. Add distinctUntilChanged if a collector must react only to this value.
        // Example: before any save, getMyLimesPagingLimit(20) emits 20, and that default is never
        // written back.
        return dataStore.data.map { preferences -> preferences[intPreferencesKey(KEY_KEY_MY_LIMES_PAGING_LIMIT)] ?: defaultValue }
    }
    

    suspend fun saveMapThreeD(value: Boolean) {
        dataStore.edit { preferences -> preferences[booleanPreferencesKey(KEY_KEY_MAP_THREE_D)] = value }
    }

    /**
     * A missing key yields defaultValue, so getMapThreeD() emits false until saveMapThreeD(true)
     * completes, and true afterwards.
     */
    fun getMapThreeD(defaultValue: Boolean = false): Flow<Boolean> {
        return dataStore.data.map { preferences -> preferences[booleanPreferencesKey(KEY_KEY_MAP_THREE_D)] ?: defaultValue }
    }
    

    /**
     * Latitude and longitude are written in separate edit calls. A reader that combines both flows
     * can briefly pair the new latitude with the old longitude until saveUserLongitude also
     * finishes.
     */
    suspend fun saveUserLatitude(value: Double) {
        dataStore.edit { preferences -> preferences[doublePreferencesKey(KEY_LATITUDE)] = value }
    }

    /**
     * The 0.0 default looks the same as a stored zero. Pass a different default, such as
     * Double.NaN, to tell an unset coordinate from one on the equator.
     */
    fun getUserLatitude(defaultValue: Double = 0.0): Flow<Double> {
        return dataStore.data.map { preferences -> preferences[doublePreferencesKey(KEY_LATITUDE)] ?: defaultValue }
    }
    

    /**
     * This is a separate transaction from saveDeviceToken, so collectors can see a new token next
     * to the old expiry until both writes finish.
     */
    suspend fun saveDeviceTokenExp(value: Long) {
        dataStore.edit { preferences -> preferences[longPreferencesKey(KEY_DEVICE_TOKEN_EXP)] = value }
    }

    fun getDeviceTokenExp(defaultValue: Long = 0L): Flow<Long> {
        return dataStore.data.map { preferences -> preferences[longPreferencesKey(KEY_DEVICE_TOKEN_EXP)] ?: defaultValue }
    }
    

    suspend fun saveMigrationStatus(value: Int) {
        dataStore.edit { preferences -> preferences[intPreferencesKey(KEY_PROTO_DATA_STORE_MIGRATION_CONFIG)] = value }
    }

    /**
     * Reads the Int stored under the migration config key and returns the default, 0 unless
     * overridden, until saveMigrationStatus writes a value.
     */
    fun getMigrationStatus(defaultValue: Int = 0): Flow<Int> {
        return dataStore.data.map { preferences -> preferences[intPreferencesKey(KEY_PROTO_DATA_STORE_MIGRATION_CONFIG)] ?: defaultValue }
    }
    

    suspend fun saveMapType(value: String) {
        // The string is stored exactly as given; callers decide which map style it names.
        dataStore.edit { preferences -> preferences[stringPreferencesKey(KEY_MAP_TYPE)] = value }
    }

    fun getMapType(defaultValue: String = ""): Flow<String> {
        return dataStore.data.map { preferences -> preferences[stringPreferencesKey(KEY_MAP_TYPE)] ?: defaultValue }
    }
    

    suspend fun saveShowDensityPins(value: Boolean) {
        dataStore.edit { preferences -> preferences[booleanPreferencesKey(KEY_SHOW_DENSITY_PINS)] = value }
    }

    fun getShowDensityPins(defaultValue: Boolean = false): Flow<Boolean> {
        return dataStore.data.map { preferences -> preferences[booleanPreferencesKey(KEY_SHOW_DENSITY_PINS)] ?: defaultValue }
    }
    

    /**
     * Like every setter here, calling this twice with the same value still runs a transaction and
     * makes all getter flows emit.
     */
    suspend fun saveTheme(value: String) {
        dataStore.edit { preferences -> preferences[stringPreferencesKey(KEY_THEME)] = value }
    }

    fun getTheme(defaultValue: String = ""): Flow<String> {
        return dataStore.data.map { preferences -> preferences[stringPreferencesKey(KEY_THEME)] ?: defaultValue }
    }
    

    suspend fun saveDropspotQuickFilter(value: Boolean) {
        dataStore.edit { preferences -> preferences[booleanPreferencesKey(KEY_DROPSPOT_QUICK_FILTER)] = value }
    }

    fun getDropspotQuickFilter(defaultValue: Boolean = false): Flow<Boolean> {
        return dataStore.data.map { preferences -> preferences[booleanPreferencesKey(KEY_DROPSPOT_QUICK_FILTER)] ?: defaultValue }
    }
    

    suspend fun saveMapTraffic(value: Boolean) {
        dataStore.edit { preferences -> preferences[booleanPreferencesKey(KEY_KEY_MAP_TRAFFIC)] = value }
    }

    fun getMapTraffic(defaultValue: Boolean = false): Flow<Boolean> {
        return dataStore.data.map { preferences -> preferences[booleanPreferencesKey(KEY_KEY_MAP_TRAFFIC)] ?: defaultValue }
    }
    

    /**
     * The stored text is opaque to this class; no check ties it to a known navigation choice.
     */
    suspend fun saveDefaultNavigationMap(value: String) {
        dataStore.edit { preferences -> preferences[stringPreferencesKey(KEY_DEFAULT_NAVIGATION_MAP)] = value }
    }

    fun getDefaultNavigationMap(defaultValue: String = ""): Flow<String> {
        return dataStore.data.map { preferences -> preferences[stringPreferencesKey(KEY_DEFAULT_NAVIGATION_MAP)] ?: defaultValue }
    }
    

    suspend fun saveReservedQuickFilter(value: Boolean) {
        dataStore.edit { preferences -> preferences[booleanPreferencesKey(KEY_RESERVED_QUICK_FILTER)] = value }
    }

    fun getReservedQuickFilter(defaultValue: Boolean = false): Flow<Boolean> {
        return dataStore.data.map { preferences -> preferences[booleanPreferencesKey(KEY_RESERVED_QUICK_FILTER)] ?: defaultValue }
    }
    

    /**
     * Written independently of latitude, so the same pairing caution as saveUserLatitude applies.
     */
    suspend fun saveUserLongitude(value: Double) {
        dataStore.edit { preferences -> preferences[doublePreferencesKey(KEY_LONGITUDE)] = value }
    }

    /**
     * Emits 0.0 until a longitude is saved, unless the caller passes another default.
     */
    fun getUserLongitude(defaultValue: Double = 0.0): Flow<Double> {
        return dataStore.data.map { preferences -> preferences[doublePreferencesKey(KEY_LONGITUDE)] ?: defaultValue }
    }
    

    suspend fun saveMapSatellite(value: Boolean) {
        dataStore.edit { preferences -> preferences[booleanPreferencesKey(KEY_KEY_MAP_SATELLITE)] = value }
    }

    fun getMapSatellite(defaultValue: Boolean = false): Flow<Boolean> {
        return dataStore.data.map { preferences -> preferences[booleanPreferencesKey(KEY_KEY_MAP_SATELLITE)] ?: defaultValue }
    }
    

    suspend fun saveUserEmail(value: String) {
        dataStore.edit { preferences -> preferences[stringPreferencesKey(KEY_USER_EMAIL)] = value }
    }

    fun getUserEmail(defaultValue: String = ""): Flow<String> {
        return dataStore.data.map { preferences -> preferences[stringPreferencesKey(KEY_USER_EMAIL)] ?: defaultValue }
    }
    

    suspend fun saveMapRouteLine(value: Boolean) {
        dataStore.edit { preferences -> preferences[booleanPreferencesKey(KEY_MAP_ROUTE_LINE)] = value }
    }

    fun getMapRouteLine(defaultValue: Boolean = false): Flow<Boolean> {
        return dataStore.data.map { preferences -> preferences[booleanPreferencesKey(KEY_MAP_ROUTE_LINE)] ?: defaultValue }
    }
    

    suspend fun saveDisableFilterReset(value: Boolean) {
        dataStore.edit { preferences -> preferences[booleanPreferencesKey(KEY_KEY_DISABLE_FILTER_RESET)] = value }
    }

    fun getDisableFilterReset(defaultValue: Boolean = false): Flow<Boolean> {
        return dataStore.data.map { preferences -> preferences[booleanPreferencesKey(KEY_KEY_DISABLE_FILTER_RESET)] ?: defaultValue }
    }
    

    /**
     * Stored as given, with no format check. Code that reads it through getEndpoint receives
     * whatever text was saved last.
     */
    suspend fun saveEndpoint(value: String) {
        dataStore.edit { preferences -> preferences[stringPreferencesKey(KEY_KEY_ENDPOINT)] = value }
    }

    /**
     * Because the flow keeps emitting, a collector that builds requests from it picks up a newly
     * saved endpoint without restarting.
     */
    fun getEndpoint(defaultValue: String = ""): Flow<String> {
        return dataStore.data.map { preferences -> preferences[stringPreferencesKey(KEY_KEY_ENDPOINT)] ?: defaultValue }
    }
    

    suspend fun saveShowPrice(value: Boolean) {
        dataStore.edit { preferences -> preferences[booleanPreferencesKey(KEY_SHOW_PRICE)] = value }
    }

    fun getShowPrice(defaultValue: Boolean = false): Flow<Boolean> {
        return dataStore.data.map { preferences -> preferences[booleanPreferencesKey(KEY_SHOW_PRICE)] ?: defaultValue }
    }
    

    suspend fun saveEnableScannerTorch(value: Boolean) {
        dataStore.edit { preferences -> preferences[booleanPreferencesKey(KEY_KEY_ENABLE_SCANNER_TORCH)] = value }
    }

    fun getEnableScannerTorch(defaultValue: Boolean = false): Flow<Boolean> {
        return dataStore.data.map { preferences -> preferences[booleanPreferencesKey(KEY_KEY_ENABLE_SCANNER_TORCH)] ?: defaultValue }
    }
    

    suspend fun saveAgentType(value: String) {
        dataStore.edit { preferences -> preferences[stringPreferencesKey(KEY_AGENT_TYPE)] = value }
    }

    fun getAgentType(defaultValue: String = ""): Flow<String> {
        return dataStore.data.map { preferences -> preferences[stringPreferencesKey(KEY_AGENT_TYPE)] ?: defaultValue }
    }
    

    suspend fun saveEnableInstabug(value: Boolean) {
        dataStore.edit { preferences -> preferences[booleanPreferencesKey(KEY_KEY_ENABLE_INSTABUG)] = value }
    }

    fun getEnableInstabug(defaultValue: Boolean = false): Flow<Boolean> {
        return dataStore.data.map { preferences -> preferences[booleanPreferencesKey(KEY_KEY_ENABLE_INSTABUG)] ?: defaultValue }
    }
    

    /**
     * Only the latest value is kept; saving a new id overwrites the previous one in the same
     * entry.
     */
    suspend fun saveUserId(value: String) {
        dataStore.edit { preferences -> preferences[stringPreferencesKey(KEY_USER_ID)] = value }
    }

    fun getUserId(defaultValue: String = ""): Flow<String> {
        return dataStore.data.map { preferences -> preferences[stringPreferencesKey(KEY_USER_ID)] ?: defaultValue }
    }
    

    /**
     * Stored as a 32-bit Float, so a Double accuracy must be narrowed by the caller before saving.
     */
    suspend fun saveGpsAccuracy(value: Float) {
        dataStore.edit { preferences -> preferences[floatPreferencesKey(KEY_GPS_ACCURACY)] = value }
    }

    /**
     * Example: after saveGpsAccuracy(4.5f), this emits 4.5, while getGpsAccuracy() on a fresh
     * store emits 0.0.
     */
    fun getGpsAccuracy(defaultValue: Float = 0f): Flow<Float> {
        return dataStore.data.map { preferences -> preferences[floatPreferencesKey(KEY_GPS_ACCURACY)] ?: defaultValue }
    }
    

    /**
     * Uses its own key, separate from the device token entry, so the two values never overwrite
     * each other.
     */
    suspend fun saveFirebaseMessagingToken(value: String) {
        dataStore.edit { preferences -> preferences[stringPreferencesKey(KEY_KEY_FIREBASE_MESSAGE_TOKEN)] = value }
    }

    fun getFirebaseMessagingToken(defaultValue: String = ""): Flow<String> {
        return dataStore.data.map { preferences -> preferences[stringPreferencesKey(KEY_KEY_FIREBASE_MESSAGE_TOKEN)] ?: defaultValue }
    }
    

    suspend fun saveDeviceToken(value: String) {
        dataStore.edit { preferences -> preferences[stringPreferencesKey(KEY_DEVICE_TOKEN)] = value }
    }

    fun getDeviceToken(defaultValue: String = ""): Flow<String> {
        return dataStore.data.map { preferences -> preferences[stringPreferencesKey(KEY_DEVICE_TOKEN)] ?: defaultValue }
    }
    

    suspend fun saveTaskQuickFilter(value: Boolean) {
        dataStore.edit { preferences -> preferences[booleanPreferencesKey(KEY_TASK_QUICK_FILTER)] = value }
    }

    fun getTaskQuickFilter(defaultValue: Boolean = false): Flow<Boolean> {
        return dataStore.data.map { preferences -> preferences[booleanPreferencesKey(KEY_TASK_QUICK_FILTER)] ?: defaultValue }
    }
    

    /**
     * Stored as text rather than as a number, so ordering or comparing times is left to callers.
     */
    suspend fun saveGpsTime(value: String) {
        dataStore.edit { preferences -> preferences[stringPreferencesKey(KEY_GPS_TIME_STRING)] = value }
    }

    fun getGpsTime(defaultValue: String = ""): Flow<String> {
        return dataStore.data.map { preferences -> preferences[stringPreferencesKey(KEY_GPS_TIME_STRING)] ?: defaultValue }
    }
    

    /**
     * A concurrent saveAuthToken and a save to another key never lose each other's change, because
     * DataStore serialises edit transactions.
     */
    suspend fun saveAuthToken(value: String) {
        dataStore.edit { preferences -> preferences[stringPreferencesKey(KEY_AUTH_TOKEN)] = value }
    }

    /**
     * Every collector sees a new token once the saveAuthToken edit completes. A collector started
     * before any save first receives defaultValue.
     */
    fun getAuthToken(defaultValue: String = ""): Flow<String> {
        return dataStore.data.map { preferences -> preferences[stringPreferencesKey(KEY_AUTH_TOKEN)] ?: defaultValue }
    }
    
}
