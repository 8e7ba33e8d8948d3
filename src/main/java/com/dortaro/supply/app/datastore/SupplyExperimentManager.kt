/*
 * Stores a set of feature and experiment settings in a Preferences DataStore, each under its own
 * string key from the companion object. Each setting has a suspend save method that writes one
 * typed entry through edit, and a getter that maps the store's data flow to that entry. The getter
 * substitutes the caller's default when the key has never been written. A setting's save and get
 * methods use the same key name and value type, so a value written by one is read back by the
 * other. No state is held beyond the injected store, so several instances over the same store see
 * the same values.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The caller supplies the DataStore and so decides which file backs it; this class only reads and
 * writes keys inside it.
 */
class SupplyExperimentManager(private val dataStore: DataStore<Preferences>) {
    /**
     * edit runs its block as one atomic read-modify-write and suspends until the change is
     * persisted, so a getter collected afterwards sees the new value.
     */
    suspend fun saveNetworkTestingDebugToolSwitch(value: Boolean) {
        dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(KEY_NETWORK_TESTING_DEBUG_TOOL_KILLSWITCH)] = value
        }
    }

    /**
     * The flow emits again whenever the store's data changes, including changes to other keys, so
     * collectors may receive the same Boolean repeatedly. With nothing saved it emits
     * defaultValue, which is false unless the caller passes true.
     */
    fun getNetworkTestingDebugToolSwitch(
        defaultValue: Boolean = false,
        forcedValue: Boolean? = null,
    ): Flow<Boolean> =
        dataStore.data.map { preferences ->
            preferences[booleanPreferencesKey(KEY_NETWORK_TESTING_DEBUG_TOOL_KILLSWITCH)] ?: defaultValue
        }

    suspend fun saveEnableOneScanner(value: Boolean) {
        dataStore.edit {
            it[booleanPreferencesKey(KEY_ENABLE_ONE_SCANNER)] = value
        }
    }

    fun getEnableOneScanner(defaultValue: Boolean = false, forcedValue: Boolean? = null): Flow<Boolean> =
        dataStore.data.map { it[booleanPreferencesKey(KEY_ENABLE_ONE_SCANNER)] ?: defaultValue }

    suspend fun saveSkipDropoffPhoto(value: Boolean) {
        dataStore.edit { it[booleanPreferencesKey(KEY_SKIP_DROPOFF_PHOTO)] = value }
    }

    fun getSkipDropoffPhoto(defaultValue: Boolean = false, forcedValue: Boolean? = null): Flow<Boolean> =
        dataStore.data.map { it[booleanPreferencesKey(KEY_SKIP_DROPOFF_PHOTO)] ?: defaultValue }

    /**
     * The migration status is kept as an Int entry under its own key, separate from the Boolean
     * settings.
     */
    suspend fun saveMigrationStatus(value: Int) {
        dataStore.edit { it[intPreferencesKey(KEY_PROTO_DATA_STORE_MIGRATION_CONFIG)] = value }
    }

    /**
     * A fresh store emits 0 here; after saveMigrationStatus(2) completes, collectors receive 2.
     */
    fun getMigrationStatus(defaultValue: Int = 0, forcedValue: Int? = null): Flow<Int> =
        dataStore.data.map { it[intPreferencesKey(KEY_PROTO_DATA_STORE_MIGRATION_CONFIG)] ?: defaultValue }

    suspend fun saveQrCodeScreenshot(value: Boolean) {
        dataStore.edit { it[booleanPreferencesKey(KEY_QR_CODE_SCREENSHOT)] = value }
    }

    fun getQrCodeScreenshot(defaultValue: Boolean = false, forcedValue: Boolean? = null): Flow<Boolean> =
        dataStore.data.map { it[booleanPreferencesKey(KEY_QR_CODE_SCREENSHOT)] ?: defaultValue }

    suspend fun saveBadNetworkConfig(value: String) {
        dataStore.edit { it[stringPreferencesKey(KEY_BAD_NETWORK_CONFIG)] = value }
    }

    /**
     * An empty string is emitted both when nothing is stored and when an empty string was saved,
     * so callers cannot tell the two cases apart.
     */
    fun getBadNetworkConfig(defaultValue: String = "", forcedValue: String? = null): Flow<String> =
        dataStore.data.map { it[stringPreferencesKey(KEY_BAD_NETWORK_CONFIG)] ?: defaultValue }

    suspend fun saveEnableBatteryAudit(value: Boolean) {
        dataStore.edit {
            it[booleanPreferencesKey(KEY_BATTERY_AUDIT)] = value
        }
    }

    fun getEnableBatteryAudit(defaultValue: Boolean = false, forcedValue: Boolean? = null): Flow<Boolean> =
        dataStore.data.map { it[booleanPreferencesKey(KEY_BATTERY_AUDIT)] ?: defaultValue }

    suspend fun saveLimeNetworkingSwitch(value: Boolean) {
        dataStore.edit {
            it[booleanPreferencesKey(KEY_LIME_NETWORKING_KILLSWITCH)] = value
        }
    }

    fun getLimeNetworkingSwitch(defaultValue: Boolean = false, forcedValue: Boolean? = null): Flow<Boolean> =
        dataStore.data.map { it[booleanPreferencesKey(KEY_LIME_NETWORKING_KILLSWITCH)] ?: defaultValue }

    suspend fun saveApmConfig(value: String) {
        dataStore.edit { it[stringPreferencesKey(KEY_LIME_APM)] = value }
    }

    /**
     * This builds the same kind of mapped flow as the other getters, so nothing is read until the
     * returned flow is collected.
     */
    fun getApmConfig(defaultValue: String = "", forcedValue: String? = null): Flow<String> {
        val map = dataStore.data.map { it[stringPreferencesKey(KEY_LIME_APM)] ?: defaultValue }

        return map
    }

    /**
     * A Double such as 1.5 is stored as given, and no range is checked before writing.
     */
    suspend fun saveDensityPinLevel(value: Double) {
        dataStore.edit { it[doublePreferencesKey(KEY_DENSITY_PIN_LEVEL)] = value }
    }

    fun getDensityPinLevel(defaultValue: Double = 0.0, forcedValue: Double? = null): Flow<Double> {
        val map = dataStore.data.map { it[doublePreferencesKey(KEY_DENSITY_PIN_LEVEL)] ?: defaultValue }

        return map
    }

    suspend fun saveEnableEarningsV2(value: Boolean) {
        dataStore.edit { it[booleanPreferencesKey(KEY_EARNINGS_V2)] = value }
    }

    fun getEnableEarningsV2(defaultValue: Boolean = false, forcedValue: Boolean? = null): Flow<Boolean> =
        dataStore.data.map { it[booleanPreferencesKey(KEY_EARNINGS_V2)] ?: defaultValue }

    /**
     * Each constant is the persisted preference name. Renaming one leaves earlier saved values
     * under the old name, and the matching getter then falls back to its default.
     */
    companion object {
        internal const val KEY_SKIP_DROPOFF_PHOTO = "skip_dropoff_photo"
        internal const val KEY_QR_CODE_SCREENSHOT = "qr_code_screenshot"
        internal const val KEY_PROTO_DATA_STORE_MIGRATION_CONFIG = "proto_data_store_migration_config"
        internal const val KEY_DENSITY_PIN_LEVEL = "density_pin_level"
        internal const val KEY_BAD_NETWORK_CONFIG = "bad_network_config"
        internal const val KEY_EARNINGS_V2 = "earnings_v2"
        internal const val KEY_ENABLE_ONE_SCANNER = "enable_one_scanner"
        internal const val KEY_LIME_NETWORKING_KILLSWITCH = "lime_networking_killswitch"
        internal const val KEY_NETWORK_TESTING_DEBUG_TOOL_KILLSWITCH = "network_testing_debug_tool_killswitch"
        internal const val KEY_BATTERY_AUDIT = "battery_audit"
        internal const val KEY_LIME_APM = "lime_apm"
    }
}
