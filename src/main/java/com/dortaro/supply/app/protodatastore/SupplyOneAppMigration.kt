/*
 * Copies settings from a Preferences DataStore into the OneApp proto the first time the proto
 * store is opened, and afterwards checks once that the copied values still match the preferences.
 * DataStore calls shouldMigrate first, then migrate only when it returned true, then cleanUp after
 * the migrated data has been written. migrate records START under MIGRATION_RESULT and cleanUp
 * records success through setMigrationSuccess. Once the proto carries the migrated flag,
 * shouldMigrate runs validateMigrationResult, which stops at the first mismatch and records it. A
 * full match sets a validated flag so the comparison is skipped from then on. The companion
 * separately decodes a two-bit read/write switch from the same preferences and caches it for the
 * process.
 */
package com.dortaro.supply.app.protodatastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.protobuf.BoolValue
import com.google.protobuf.DoubleValue
import com.google.protobuf.FloatValue
import com.google.protobuf.Int64Value
import com.google.protobuf.StringValue
import com.dortaro.base.proto.model.ExperimentFields
import com.dortaro.supply.foundation.datastore.getDataStore
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Both the migration and the validation read and write the Preferences store reached through this
 * context.
 */
class SupplyOneAppMigration(val context: Context) : DataMigration<OneApp> {
    companion object {
        /**
         * Key of the string preference holding the MigrationResult code, followed by any details.
         */
        const val MIGRATION_RESULT = "migration_result"
        /**
         * Key of the boolean preference that, once true, makes shouldMigrate skip validation for
         * good.
         */
        private const val VALIDATED: String = "data_validated"

        /**
         * Volatile so the unsynchronized read in getMigrationConfig sees a fully built config that
         * another thread published inside the lock.
         */
        @Volatile
        private var migrationConfig: MigrationConfig? = null

        /**
         * Uses double-checked locking: the first caller blocks its thread with runBlocking to read
         * one preferences snapshot, and every later call returns the cached value. A change to the
         * stored switch is therefore not seen until the process restarts. A missing key or an
         * empty flow yields 0, which turns both flags off.
         */
        fun getMigrationConfig(context: Context): MigrationConfig =
            migrationConfig ?: synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from
                // reading the store twice.
                migrationConfig ?: run {
                    // runBlocking lets this non-suspending function wait for the DataStore flow,
                    // so calling it on the main thread stalls that thread until the read
                    // completes.
                    val migrationResult = runBlocking {
                        context.getDataStore().data.firstOrNull()
                            ?.get(intPreferencesKey("proto_data_store_migration_config")) ?: 0
                    }
                    // Bit 1 enables reading, bit 0 enables writing.
                    val migrationConfig = MigrationConfig(
                        ((migrationResult shr 1) and 1) == 1,
                        ((migrationResult shr 0) and 1) == 1
                    )
                    // The config is published before it is returned, so later callers take the
                    // lock-free path. For example, a stored 2 (binary 10) gives enableRead true
                    // and enableWrite false, and 3 gives both true. Higher bits are ignored, so 5
                    // (binary 101) gives read false and write true.
                    this.migrationConfig = migrationConfig
                    Timber.d("migrationConfig: $migrationConfig")
                    migrationConfig
                }
            }
    }

    /**
     * Stored under MIGRATION_RESULT as a string, the code first, then any details, comma-separated.
     * The migration writes START first, then SUCCESS, and validation may later write FAILED.
     */
    enum class MigrationResult(val value: Int) {
        /**
         * Written by migrate before any value is copied. The code stays START if migrate throws,
         * because cleanUp then never runs.
         */
        START(0),
        /**
         * Written through setMigrationSuccess in cleanUp.
         */
        SUCCESS(1),
        FAILED(2);

        companion object {
            /**
             * Returns null for a code that matches no entry, such as 3 or a negative number.
             */
            fun fromValue(value: Int) = values().firstOrNull { it.value == value }
        }
    }


    /**
     * This is the same store that the companion reads, so the migration config preference is
     * visible both here and in getMigrationConfig.
     */
    private val preferenceDataStore: DataStore<Preferences> = context.getDataStore()

    /**
     * DataStore runs cleanUp only after every migration has succeeded and the new OneApp has been
     * persisted. Success is therefore recorded only once the proto holds the copied data.
     */
    override suspend fun cleanUp() {
        Timber.d("Migrate - success")
        preferenceDataStore.edit {
            it.setMigrationSuccess()
        }
    }

    /**
     * Builds on currentData, so any proto field whose preference is absent keeps its current
     * value. If no preferences snapshot is available, currentData is returned unchanged without
     * the migrated flag. In that case shouldMigrate returns true again on the next open.
     */
    override suspend fun migrate(currentData: OneApp): OneApp {
        Timber.d("Migrate - start")
        // The START marker is written before reading, so the snapshot taken next already contains
        // it. Only the keys read below matter, so the marker is not copied.
        preferenceDataStore.edit {
            it[stringPreferencesKey(MIGRATION_RESULT)] = MigrationResult.START.value.toString()
        }
        // A single snapshot is used for all keys, so every value comes from one consistent state
        // of the store.
        val preferenceData = preferenceDataStore.data.firstOrNull()
        val oneAppBuilder = currentData.toBuilder()
        // Each block below runs only when its key exists with the expected type. An absent key
        // leaves the matching field untouched.
        preferenceData?.let { preferences ->
            val experimentFieldsBuilder = ExperimentFields.newBuilder()

            // Experiment flags are wrapped by ProtoUtils together with their preference key name.
            // validateMigrationResult reads them back through originalValue.value.
            preferences[booleanPreferencesKey("network_testing_debug_tool_killswitch")]?.run {
                experimentFieldsBuilder.networkTestingDebugToolSwitch =
                    ProtoUtils.createDefaultBooleanField("network_testing_debug_tool_killswitch", this)
            }

            preferences[booleanPreferencesKey("skip_dropoff_photo")]?.run {
                experimentFieldsBuilder.skipDropOffPhoto =
                    ProtoUtils.createDefaultBooleanField("skip_dropoff_photo", this)
            }

            preferences[booleanPreferencesKey("qr_code_screenshot")]?.run {
                experimentFieldsBuilder.qrCodeScreenshot =
                    ProtoUtils.createDefaultBooleanField("qr_code_screenshot", this)
            }

            // String experiment values go through the string variant of the same ProtoUtils
            // wrapper.
            preferences[stringPreferencesKey("bad_network_config")]?.run {
                experimentFieldsBuilder.badNetworkConfig =
                    ProtoUtils.createDefaultStringField("bad_network_config", this)
            }

            preferences[booleanPreferencesKey("battery_audit")]?.run {
                experimentFieldsBuilder.enableBatteryAudit =
                    ProtoUtils.createDefaultBooleanField("battery_audit", this)
            }

            preferences[booleanPreferencesKey("lime_networking_killswitch")]?.run {
                experimentFieldsBuilder.limeNetworkingSwitch =
                    ProtoUtils.createDefaultBooleanField("lime_networking_killswitch", this)
            }

            preferences[stringPreferencesKey("lime_apm")]?.run {
                experimentFieldsBuilder.apmConfig = ProtoUtils.createDefaultStringField("lime_apm", this)
            }

            preferences[booleanPreferencesKey("earnings_v2")]?.run {
                experimentFieldsBuilder.enableEarningsV2 =
                    ProtoUtils.createDefaultBooleanField("earnings_v2", this)
            }

            preferences[booleanPreferencesKey("enable_one_scanner")]?.run {
                experimentFieldsBuilder.enableOneScanner =
                    ProtoUtils.createDefaultBooleanField("enable_one_scanner", this)
            }

            // A double preference stored under the density key lands in the zoom-level experiment
            // field. Validation compares these same two names.
            preferences[doublePreferencesKey("density_pin_level")]?.run {
                experimentFieldsBuilder.mapFocusedViewZoomLevel =
                    ProtoUtils.createDefaultDoubleField("density_pin_level", this)
            }

            // The migration switch read by getMigrationConfig is also copied into the experiment
            // fields as migrationStatus. It is the last value that validation checks.
            preferences[intPreferencesKey("proto_data_store_migration_config")]?.run {
                experimentFieldsBuilder.migrationStatus =
                    ProtoUtils.createDefaultIntField("proto_data_store_migration_config", this)
            }

            // Plain settings are stored in protobuf wrapper messages, so a preference that was
            // never set leaves the proto field unset rather than false or empty.
            preferences[booleanPreferencesKey("key_map_satellite")]?.run { oneAppBuilder.setMapSatellite(BoolValue.of(this)) }
            preferences[stringPreferencesKey("user_email")]?.run { oneAppBuilder.setUserEmail(StringValue.of(this)) }
            preferences[booleanPreferencesKey("map_route_line")]?.run { oneAppBuilder.setMapRouteLine(BoolValue.of(this)) }
            preferences[doublePreferencesKey("latitude")]?.run { oneAppBuilder.setUserLatitude(DoubleValue.of(this)) }
            // The long preference maps directly to Int64Value, with no conversion.
            preferences[longPreferencesKey("device_token_exp")]?.run { oneAppBuilder.setDeviceTokenExp(Int64Value.of(this)) }
            preferences[stringPreferencesKey("key_endpoint")]?.run { oneAppBuilder.setEndpoint(StringValue.of(this)) }
            preferences[booleanPreferencesKey("show_price")]?.run { oneAppBuilder.setShowPrice(BoolValue.of(this)) }
            preferences[booleanPreferencesKey("key_enable_scanner_torch")]?.run {
                oneAppBuilder.setEnableScannerTorch(BoolValue.of(this))
            }
            preferences[stringPreferencesKey("agent_type")]?.run { oneAppBuilder.setAgentType(StringValue.of(this)) }
            preferences[stringPreferencesKey("user_id")]?.run { oneAppBuilder.setUserId(StringValue.of(this)) }
            // Float accuracy stays a FloatValue, so validation compares float text with float
            // text.
            preferences[floatPreferencesKey("gps_accuracy")]?.run { oneAppBuilder.setGpsAccuracy(FloatValue.of(this)) }
            preferences[stringPreferencesKey("key_firebase_message_token")]?.run {
                oneAppBuilder.setFirebaseMessagingToken(StringValue.of(this))
            }
            preferences[stringPreferencesKey("device_token")]?.run { oneAppBuilder.setDeviceToken(StringValue.of(this)) }
            preferences[booleanPreferencesKey("show_density_pins")]?.run {
                oneAppBuilder.setShowDensityPins(BoolValue.of(this))
            }
            preferences[booleanPreferencesKey("task_quick_filter")]?.run {
                oneAppBuilder.setTaskQuickFilter(BoolValue.of(this))
            }
            preferences[stringPreferencesKey("gps_time_string")]?.run { oneAppBuilder.setGpsTime(StringValue.of(this)) }
            preferences[stringPreferencesKey("theme")]?.run { oneAppBuilder.setTheme(StringValue.of(this)) }
            preferences[booleanPreferencesKey("dropspot_quick_filter")]?.run {
                oneAppBuilder.setDropSpotQuickFilter(BoolValue.of(this))
            }
            preferences[stringPreferencesKey("auth_token")]?.run { oneAppBuilder.setAuthToken(StringValue.of(this)) }
            preferences[booleanPreferencesKey("key_map_traffic")]?.run { oneAppBuilder.setMapTraffic(BoolValue.of(this)) }
            preferences[stringPreferencesKey("default_navigation_map")]?.run {
                oneAppBuilder.setDefaultNavigationMap(StringValue.of(this))
            }
            preferences[booleanPreferencesKey("reserved_quick_filter")]?.run {
                oneAppBuilder.setReservedQuickFilter(BoolValue.of(this))
            }
            preferences[doublePreferencesKey("longitude")]?.run { oneAppBuilder.setUserLongitude(DoubleValue.of(this)) }
            // Stored as an int preference but widened to Int64Value. Validation still matches, for
            // example a stored 20 becomes "20" on both sides.
            preferences[intPreferencesKey("key_my_limes_paging_limit")]?.run {
                oneAppBuilder.setMyLimePagingLimit(Int64Value.of(this.toLong()))
            }
            preferences[booleanPreferencesKey("key_map_three_d")]?.run { oneAppBuilder.setMapThreeD(BoolValue.of(this)) }
            preferences[stringPreferencesKey("map_type")]?.run { oneAppBuilder.setMapType(StringValue.of(this)) }
            preferences[booleanPreferencesKey("key_enable_instabug")]?.run {
                oneAppBuilder.setEnableInstabug(BoolValue.of(this))
            }
            preferences[booleanPreferencesKey("key_disable_filter_reset")]?.run {
                oneAppBuilder.setDisableFilterReset(
                    BoolValue.of(this)
                )
            }
            // Replaces the proto's whole ExperimentFields with the freshly built message, even an
            // empty one when no experiment key was present. It also sets the migrated flag that
            // shouldMigrate checks.
            oneAppBuilder.setExperimentFields(experimentFieldsBuilder.build())
                .setProtoDataStoreMigrated(BoolValue.of(true))

        }

        // Only reached through the normal path. Any exception from the edits or reads propagates
        // to DataStore, which then skips cleanUp.
        return oneAppBuilder.build()
    }

    /**
     * Returns true only when the migrated flag is false; an unset wrapper reads as its default,
     * false. Otherwise the result is always false. In that case it first validates the migrated
     * data as a side effect, until a validation passes.
     */
    override suspend fun shouldMigrate(currentData: OneApp): Boolean {
        // Reading .value on an unset BoolValue gives the default instance's false, so a fresh
        // proto counts as not migrated.
        val needMigrate = !currentData.protoDataStoreMigrated.value
        Timber.d("shouldMigrate: $needMigrate")
        if (needMigrate) return true

        // Migrated - validate.
        val preferenceData = preferenceDataStore.data.firstOrNull()
        // After one successful validation, no further reads or comparisons are done on later
        // opens.
        if (preferenceData?.get(booleanPreferencesKey(VALIDATED)) == true) {
            return false
        }

        // A failed validation leaves VALIDATED unset, so the comparison repeats on every later
        // shouldMigrate call. Each repeat rewrites the failure record for the first mismatching
        // field.
        if (validateMigrationResult(currentData)) {
            preferenceDataStore.edit {
                it[booleanPreferencesKey(VALIDATED)] = true
            }
        }

        // A mismatch never triggers migrate again, because the migrated flag in the proto stays
        // true.
        return false
    }

    /**
     * Compares the text form of the preference value with the text form of the proto value. On a
     * mismatch it stores the field name and the preference-side value through
     * setValidationFailure, then returns false.
     */
    private suspend fun validate(
        fieldName: String,
        preferenceValue: String,
        protoValue: String
    ): Boolean {
        Timber.e("validate - fieldName: $fieldName")

        // Both sides arrive as strings, so values of any type are compared by text. For example, a
        // boolean true and a BoolValue holding true both become "true" and match.
        if (preferenceValue == protoValue) {
            return true
        } else {
            Timber.e("validate failed: $fieldName")
            preferenceDataStore.edit {
                it.setValidationFailure(fieldName, preferenceValue)
            }
        }
        return false
    }

    /**
     * Checks every migrated key that is present in preferences against its proto counterpart, in a
     * fixed order. It returns false at the first mismatch, so at most one failure is recorded per
     * run. Keys absent from preferences are skipped.
     */
    private suspend fun validateMigrationResult(currentData: OneApp): Boolean {
        Timber.d("Validate start!")

        // If no preferences snapshot exists there is nothing to compare, so validation counts as
        // passed.
        val preferenceData = preferenceDataStore.data.firstOrNull()
            ?: run {
                Timber.d("Validate end!")
                return true
            }

        // run is inline, so the return false inside the lambda exits validateMigrationResult
        // itself, not just the lambda.
        preferenceData[booleanPreferencesKey("key_disable_filter_reset")]?.run {
            if (!validate(
                    "key_disable_filter_reset",
                    this.toString(),
                    currentData.disableFilterReset.value.toString()
                )
            ) {
                return false
            }
        }


        preferenceData[booleanPreferencesKey("key_enable_instabug")]?.run {
            if (!validate(
                    "key_enable_instabug",
                    this.toString(),
                    currentData.enableInstabug.value.toString()
                )
            ) {
                return false
            }
        }

        // The int preference's text is compared with the Int64Value's text. Both render plain
        // digits, so 20 matches 20.
        preferenceData[intPreferencesKey("key_my_limes_paging_limit")]?.run {
            if (!validate(
                    "key_my_limes_paging_limit",
                    this.toString(),
                    currentData.myLimePagingLimit.value.toString()
                )
            ) {
                return false
            }
        }

        preferenceData[booleanPreferencesKey("key_map_three_d")]?.run {
            if (!validate(
                    "key_map_three_d",
                    this.toString(),
                    currentData.mapThreeD.value.toString()
                )
            ) {
                return false
            }
        }


        // String preferences are passed as they are. toString on the proto String returns the same
        // text.
        preferenceData[stringPreferencesKey("map_type")]?.run {
            if (!validate(
                    "map_type",
                    this,
                    currentData.mapType.value.toString()
                )
            ) {
                return false
            }
        }


        // Experiment fields are compared through originalValue.value, the value handed to
        // ProtoUtils during migrate.
        preferenceData[booleanPreferencesKey("network_testing_debug_tool_killswitch")]?.run {
            if (!validate(
                    "network_testing_debug_tool_killswitch",
                    this.toString(),
                    currentData.experimentFields.networkTestingDebugToolSwitch.originalValue.value.toString()
                )
            ) {
                return false
            }
        }

        preferenceData[booleanPreferencesKey("skip_dropoff_photo")]?.run {
            if (!validate(
                    "skip_dropoff_photo",
                    this.toString(),
                    currentData.experimentFields.skipDropOffPhoto.originalValue.value.toString()
                )
            ) {
                return false
            }
        }

        preferenceData[booleanPreferencesKey("qr_code_screenshot")]?.run {
            if (!validate(
                    "qr_code_screenshot",
                    this.toString(),
                    currentData.experimentFields.qrCodeScreenshot.originalValue.value.toString()
                )
            ) {
                return false
            }
        }

        preferenceData[stringPreferencesKey("bad_network_config")]?.run {
            if (!validate(
                    "bad_network_config",
                    this,
                    currentData.experimentFields.badNetworkConfig.originalValue.value.toString()
                )
            ) {
                return false
            }
        }

        preferenceData[booleanPreferencesKey("battery_audit")]?.run {
            if (!validate(
                    "battery_audit",
                    this.toString(),
                    currentData.experimentFields.enableBatteryAudit.originalValue.value.toString()
                )
            ) {
                return false
            }
        }

        preferenceData[booleanPreferencesKey("lime_networking_killswitch")]?.run {
            if (!validate(
                    "lime_networking_killswitch",
                    this.toString(),
                    currentData.experimentFields.limeNetworkingSwitch.originalValue.value.toString()
                )
            ) {
                return false
            }
        }

        preferenceData[stringPreferencesKey("lime_apm")]?.run {
            if (!validate(
                    "lime_apm",
                    this,
                    currentData.experimentFields.apmConfig.originalValue.value.toString()
                )
            ) {
                return false
            }
        }

        preferenceData[booleanPreferencesKey("earnings_v2")]?.run {
            if (!validate(
                    "earnings_v2",
                    this.toString(),
                    currentData.experimentFields.enableEarningsV2.originalValue.value.toString()
                )
            ) {
                return false
            }
        }

        preferenceData[booleanPreferencesKey("enable_one_scanner")]?.run {
            if (!validate(
                    "enable_one_scanner",
                    this.toString(),
                    currentData.experimentFields.enableOneScanner.originalValue.value.toString()
                )
            ) {
                return false
            }
        }


        // The double is copied unchanged during migrate, so both toString calls produce the same
        // text, for example "15.5".
        preferenceData[doublePreferencesKey("density_pin_level")]?.run {
            if (!validate(
                    "density_pin_level",
                    this.toString(),
                    currentData.experimentFields.mapFocusedViewZoomLevel.originalValue.value.toString()
                )
            ) {
                return false
            }
        }

        // The remaining top-level settings are compared against the same proto getters that
        // migrate set.
        preferenceData[booleanPreferencesKey("key_map_satellite")]?.run {
            if (!validate(
                    "key_map_satellite",
                    this.toString(),
                    currentData.mapSatellite.value.toString()
                )
            ) {
                return false
            }
        }


        preferenceData[stringPreferencesKey("user_email")]?.run {
            if (!validate(
                    "user_email",
                    this,
                    currentData.userEmail.value
                )
            ) {
                return false
            }
        }

        preferenceData[booleanPreferencesKey("map_route_line")]?.run {
            if (!validate(
                    "map_route_line",
                    this.toString(),
                    currentData.mapRouteLine.value.toString()
                )
            ) {
                return false
            }
        }

        // Latitude is compared as double text, the same way as density_pin_level.
        preferenceData[doublePreferencesKey("latitude")]?.run {
            if (!validate(
                    "latitude",
                    this.toString(),
                    currentData.userLatitude.value.toString()
                )
            ) {
                return false
            }
        }


        // Long preference against Int64Value; both render as decimal digits.
        preferenceData[longPreferencesKey("device_token_exp")]?.run {
            if (!validate(
                    "device_token_exp",
                    this.toString(),
                    currentData.deviceTokenExp.value.toString()
                )
            ) {
                return false
            }
        }


        preferenceData[stringPreferencesKey("key_endpoint")]?.run {
            if (!validate(
                    "key_endpoint",
                    this,
                    currentData.endpoint.value
                )
            ) {
                return false
            }
        }


        preferenceData[booleanPreferencesKey("show_price")]?.run {
            if (!validate(
                    "show_price",
                    this.toString(),
                    currentData.showPrice.value.toString()
                )
            ) {
                return false
            }
        }


        preferenceData[booleanPreferencesKey("key_enable_scanner_torch")]?.run {
            if (!validate(
                    "key_enable_scanner_torch",
                    this.toString(),
                    currentData.enableScannerTorch.value.toString()
                )
            ) {
                return false
            }
        }

        preferenceData[stringPreferencesKey("agent_type")]?.run {
            if (!validate(
                    "agent_type",
                    this,
                    currentData.agentType.value
                )
            ) {
                return false
            }
        }

        preferenceData[stringPreferencesKey("user_id")]?.run {
            if (!validate(
                    "user_id",
                    this,
                    currentData.userId.value
                )
            ) {
                return false
            }
        }


        // Float preference against FloatValue.value. Comparing float text with float text avoids a
        // mismatch from widening to double.
        preferenceData[floatPreferencesKey("gps_accuracy")]?.run {
            if (!validate(
                    "gps_accuracy",
                    this.toString(),
                    currentData.gpsAccuracy.value.toString()
                )
            ) {
                return false
            }
        }

        preferenceData[stringPreferencesKey("key_firebase_message_token")]?.run {
            if (!validate(
                    "key_firebase_message_token",
                    this,
                    currentData.firebaseMessagingToken.value
                )
            ) {
                return false
            }
        }

        preferenceData[stringPreferencesKey("device_token")]?.run {
            if (!validate(
                    "device_token",
                    this,
                    currentData.deviceToken.value
                )
            ) {
                return false
            }
        }

        preferenceData[booleanPreferencesKey("show_density_pins")]?.run {
            if (!validate(
                    "show_density_pins",
                    this.toString(),
                    currentData.showDensityPins.value.toString()
                )
            ) {
                return false
            }
        }

        preferenceData[booleanPreferencesKey("task_quick_filter")]?.run {
            if (!validate(
                    "task_quick_filter",
                    this.toString(),
                    currentData.taskQuickFilter.value.toString()
                )
            ) {
                return false
            }
        }


        preferenceData[stringPreferencesKey("gps_time_string")]?.run {
            if (!validate(
                    "gps_time_string",
                    this,
                    currentData.gpsTime.value
                )
            ) {
                return false
            }
        }


        preferenceData[stringPreferencesKey("theme")]?.run {
            if (!validate(
                    "theme",
                    this,
                    currentData.theme.value
                )
            ) {
                return false
            }
        }


        preferenceData[booleanPreferencesKey("dropspot_quick_filter")]?.run {
            if (!validate(
                    "dropspot_quick_filter",
                    this.toString(),
                    currentData.dropSpotQuickFilter.value.toString()
                )
            ) {
                return false
            }
        }


        preferenceData[stringPreferencesKey("auth_token")]?.run {
            if (!validate(
                    "auth_token",
                    this,
                    currentData.authToken.value
                )
            ) {
                return false
            }
        }

        preferenceData[booleanPreferencesKey("key_map_traffic")]?.run {
            if (!validate(
                    "key_map_traffic",
                    this.toString(),
                    currentData.mapTraffic.value.toString()
                )
            ) {
                return false
            }
        }

        preferenceData[stringPreferencesKey("default_navigation_map")]?.run {
            if (!validate(
                    "default_navigation_map",
                    this,
                    currentData.defaultNavigationMap.value
                )
            ) {
                return false
            }
        }


        preferenceData[booleanPreferencesKey("reserved_quick_filter")]?.run {
            if (!validate(
                    "reserved_quick_filter",
                    this.toString(),
                    currentData.reservedQuickFilter.value.toString()
                )
            ) {
                return false
            }
        }


        preferenceData[doublePreferencesKey("longitude")]?.run {
            if (!validate(
                    "longitude",
                    this.toString(),
                    currentData.userLongitude.value.toString()
                )
            ) {
                return false
            }
        }


        // The migration switch is checked last. If it is absent, the elvis run returns true from
        // the whole function, because every earlier key already matched or was absent.
        val preferenceDataMigrationData = preferenceData[intPreferencesKey(
            "proto_data_store_migration_config"
        )]
            ?: run {
                Timber.d("Validate end!")
                return true
            }


        // The stored int is compared with the migrationStatus experiment field written from the
        // same key in migrate.
        if (!validate(
                "proto_data_store_migration_config",
                preferenceDataMigrationData.toString(),
                currentData.experimentFields.migrationStatus.originalValue.value.toString()
            )
        ) {
            return false
        }

        // Reached only when every present key matched, including the migration switch.
        Timber.d("Validate end!")
        return true
    }

    /**
     * Holds the two flags decoded in getMigrationConfig: read from bit 1 and write from bit 0.
     * Both default to false.
     */
    data class MigrationConfig(val enableRead: Boolean = false, val enableWrite: Boolean = false)
}
