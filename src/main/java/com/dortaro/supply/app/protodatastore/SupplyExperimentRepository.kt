package com.dortaro.supply.app.protodatastore

import androidx.datastore.core.DataStore
import com.google.protobuf.BoolValue
import com.google.protobuf.DoubleValue
import com.google.protobuf.Int32Value
import com.google.protobuf.StringValue
import com.dortaro.base.proto.model.BooleanField
import com.dortaro.base.proto.model.CustomizedFields
import com.dortaro.base.proto.model.ExperimentFields
import com.dortaro.base.proto.model.IntField
import com.dortaro.base.proto.model.StringField
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.supply.proto.model.OneApp
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Keeps the experiment flags and user-added feature flags of one OneApp record in DataStore. Each
 * getter falls back to a built record only when reading throws an IOException.
 */
class SupplyExperimentRepository(private val dataStore: DataStore<OneApp>) {
    suspend fun saveNetworkTestingDebugToolSwitch(value: Boolean) {
        // updateData runs this transform as one atomic read-modify-write, so concurrent saves do
        // not overwrite each other's fields.
        dataStore.updateData { oneApp ->
            oneApp.toBuilder().setExperimentFields(oneApp.experimentFields.let {
                // The new builder starts from the stored sub-message, so fieldProperty and
                // updatedByUser keep their stored values and only debugValue changes.
                it.toBuilder().setNetworkTestingDebugToolSwitch(
                    it.networkTestingDebugToolSwitch.toBuilder()
                        .setDebugValue(BoolValue.of(value))
                        .build()
                ).build()
            }).build()
        }
    }

    /**
     * defaultValue is used only when the read throws an IOException. A record that reads fine but
     * has no value set yields false, not defaultValue. catch sits before map, so it only sees
     * errors from dataStore.data and none raised inside map.
     */
    fun getNetworkTestingDebugToolSwitch(defaultValue: Boolean = false): Flow<Boolean> =
        dataStore.data.catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                // Once the fallback is emitted, the flow completes and later writes are no longer
                // observed.
                emit(
                    OneApp.newBuilder().setExperimentFields(
                        ExperimentFields.newBuilder().setNetworkTestingDebugToolSwitch(
                            BooleanField.newBuilder().setDebugValue(BoolValue.of(defaultValue))
                        )
                    ).build()
                )
            } else {
                // Errors other than IOException reach the collector unchanged.
                throw exception
            }
        }.map {
            // An unset BoolValue reads as its default instance, so this gives false.
            it.experimentFields.networkTestingDebugToolSwitch.debugValue.value
        }

    /**
     * Unlike saveNetworkTestingDebugToolSwitch, this also marks the field as updatedByUser.
     */
    suspend fun saveSkipDropOffPhoto(skipDeployPhoto: Boolean) {
        dataStore.updateData { oneApp ->
            oneApp.toBuilder().setExperimentFields(oneApp.experimentFields.let { fields: ExperimentFields ->
                fields.toBuilder().setSkipDropOffPhoto(
                    fields.skipDropOffPhoto.toBuilder().setDebugValue(BoolValue.of(skipDeployPhoto))
                        .setUpdatedByUser(BoolValue.of(true))
                        .build()
                ).build()
            }).build()
        }
    }

    /**
     * defaultValue only applies on an IOException; an unset field reads as false.
     */
    suspend fun getSkipDropOffPhoto(defaultValue: Boolean = false): Flow<Boolean> =
        dataStore.data.catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                emit(
                    OneApp.newBuilder().setExperimentFields(
                        ExperimentFields.newBuilder().setSkipDropOffPhoto(
                            BooleanField.newBuilder().setDebugValue(BoolValue.of(defaultValue))
                        )
                    ).build()
                )
            } else {
                throw exception
            }
        }.map {
            it.experimentFields.skipDropOffPhoto.debugValue.value
        }

    /**
     * Only debugValue is replaced; updatedByUser keeps its stored value.
     */
    suspend fun saveDensityPinLevel(level: Double) {
        dataStore.updateData { oneApp ->
            oneApp.toBuilder().setExperimentFields(oneApp.experimentFields.let {
                it.toBuilder().setDensityPinLevel(
                    it.densityPinLevel.toBuilder().setDebugValue(DoubleValue.of(level)).build()
                ).build()
            }).build()
        }
    }

    /**
     * An unset DoubleValue reads as 0.0, whatever defaultValue is.
     */
    suspend fun getDensityPinLevel(defaultValue: Double = 0.0): Flow<Double> =
        dataStore.data.catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                emit(
                    OneApp.newBuilder().setExperimentFields(
                        ExperimentFields.newBuilder().setDensityPinLevel(
                            ExperimentFields.getDefaultInstance().densityPinLevel.toBuilder()
                                .setDebugValue(DoubleValue.of(defaultValue))
                        )
                    ).build()
                )
            } else {
                throw exception
            }
        }.map {
            it.experimentFields.densityPinLevel.debugValue.value
        }

    /**
     * Marks the field as updatedByUser along with the new value.
     */
    suspend fun saveEnableOneScanner(enableOneScanner: Boolean) {
        dataStore.updateData { oneApp ->
            oneApp.toBuilder().setExperimentFields(oneApp.experimentFields.let { fields: ExperimentFields ->
                fields.toBuilder().setEnableOneScanner(
                    fields.enableOneScanner.toBuilder()
                        .setDebugValue(BoolValue.of(enableOneScanner))
                        .setUpdatedByUser(BoolValue.of(true)).build()
                ).build()
            }).build()
        }
    }

    suspend fun getEnableOneScanner(defaultValue: Boolean = false): Flow<Boolean> =
        dataStore.data.catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                emit(
                    OneApp.newBuilder().setExperimentFields(
                        ExperimentFields.newBuilder().setEnableOneScanner(
                            BooleanField.newBuilder().setDebugValue(BoolValue.of(defaultValue))
                        )
                    ).build()
                )
            } else {
                throw exception
            }
        }.map {
            it.experimentFields.enableOneScanner.debugValue.value
        }

    /**
     * Marks the field as updatedByUser along with the new value.
     */
    suspend fun saveQrCodeScreenshot(enableQrCodeScreenshot: Boolean) {
        dataStore.updateData { oneApp ->
            oneApp.toBuilder().setExperimentFields(oneApp.experimentFields.let { fields: ExperimentFields ->
                fields.toBuilder().setQrCodeScreenshot(
                    fields.qrCodeScreenshot.toBuilder()
                        .setDebugValue(BoolValue.of(enableQrCodeScreenshot))
                        .setUpdatedByUser(BoolValue.of(true)).build()
                ).build()
            }).build()
        }
    }

    suspend fun getQrCodeScreenshot(defaultValue: Boolean = false): Flow<Boolean> =
        dataStore.data.catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                emit(
                    OneApp.newBuilder().setExperimentFields(
                        ExperimentFields.newBuilder().setQrCodeScreenshot(
                            BooleanField.newBuilder().setDebugValue(BoolValue.of(defaultValue))
                        )
                    ).build()
                )
            } else {
                throw exception
            }
        }.map {
            it.experimentFields.qrCodeScreenshot.debugValue.value
        }

    /**
     * Only debugValue is replaced; updatedByUser keeps its stored value.
     */
    suspend fun saveBadNetworkConfig(badNetworkConfig: String) {
        dataStore.updateData { oneApp ->
            oneApp.toBuilder().setExperimentFields(oneApp.experimentFields.let {
                it.toBuilder().setBadNetworkConfig(
                    it.badNetworkConfig.toBuilder().setDebugValue(StringValue.of(badNetworkConfig))
                        .build()
                ).build()
            }).build()
        }
    }

    /**
     * An unset StringValue reads as "", so "" also comes back when nothing was saved.
     */
    suspend fun getBadNetworkConfig(defaultValue: String = ""): Flow<String> =
        dataStore.data.catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                emit(
                    OneApp.newBuilder().setExperimentFields(
                        ExperimentFields.newBuilder().setBadNetworkConfig(
                            StringField.newBuilder().setDebugValue(StringValue.of(defaultValue))
                        )
                    ).build()
                )
            } else {
                throw exception
            }
        }.map {
            it.experimentFields.badNetworkConfig.debugValue.value
        }

    /**
     * Marks the field as updatedByUser along with the new value.
     */
    suspend fun saveEnableBatteryAudit(enableBatteryAudit: Boolean) {
        dataStore.updateData { oneApp ->
            oneApp.toBuilder().setExperimentFields(oneApp.experimentFields.let { fields: ExperimentFields ->
                fields.toBuilder().setEnableBatteryAudit(
                    fields.enableBatteryAudit.toBuilder()
                        .setDebugValue(BoolValue.of(enableBatteryAudit))
                        .setUpdatedByUser(BoolValue.of(true))
                        .build()
                ).build()
            }).build()
        }
    }

    suspend fun getEnableBatteryAudit(defaultValue: Boolean = false): Flow<Boolean> =
        dataStore.data.catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                emit(
                    OneApp.newBuilder().setExperimentFields(
                        ExperimentFields.newBuilder().setEnableBatteryAudit(
                            BooleanField.newBuilder().setDebugValue(BoolValue.of(defaultValue))
                        )
                    ).build()
                )
            } else {
                throw exception
            }
        }.map {
            it.experimentFields.enableBatteryAudit.debugValue.value
        }

    /**
     * Only debugValue is replaced; updatedByUser keeps its stored value.
     */
    suspend fun saveLimeNetworkingSwitch(networkSwitch: Boolean) {
        dataStore.updateData { oneapp ->
            oneapp.toBuilder().setExperimentFields(oneapp.experimentFields.let {
                it.toBuilder().setLimeNetworkingSwitch(
                    it.limeNetworkingSwitch.toBuilder().setDebugValue(BoolValue.of(networkSwitch))
                        .build()
                ).build()
            }).build()
        }
    }

    suspend fun getLimeNetworkingSwitch(defaultValue: Boolean = false): Flow<Boolean> =
        dataStore.data.catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                emit(
                    OneApp.newBuilder().setExperimentFields(
                        ExperimentFields.newBuilder().setLimeNetworkingSwitch(
                            BooleanField.newBuilder().setDebugValue(BoolValue.of(defaultValue))
                        )
                    ).build()
                )
            } else {
                throw exception
            }
        }.map {
            it.experimentFields.limeNetworkingSwitch.debugValue.value
        }

    /**
     * Only debugValue is replaced; updatedByUser keeps its stored value.
     */
    suspend fun saveApmConfig(apmConfig: String) {
        dataStore.updateData { oneapp ->
            oneapp.toBuilder().setExperimentFields(oneapp.experimentFields.let {
                it.toBuilder().setApmConfig(
                    it.apmConfig.toBuilder().setDebugValue(StringValue.of(apmConfig)).build()
                ).build()
            }).build()
        }
    }

    suspend fun getApmConfig(defaultValue: String = ""): Flow<String> = dataStore.data.catch { exception ->
        // dataStore.data throws an IOException when an error is encountered when reading data
        if (exception is IOException) {
            emit(
                OneApp.newBuilder().setExperimentFields(
                    ExperimentFields.newBuilder().setApmConfig(
                        StringField.newBuilder().setDebugValue(StringValue.of(defaultValue))
                    )
                ).build()
            )
        } else {
            throw exception
        }
    }.map {
        it.experimentFields.apmConfig.debugValue.value
    }

    /**
     * Only debugValue is replaced; updatedByUser keeps its stored value.
     */
    suspend fun saveEnableEarningsV2(enableEarningsV2: Boolean) {
        dataStore.updateData { oneapp ->
            oneapp.toBuilder().setExperimentFields(oneapp.experimentFields.let {
                it.toBuilder().setEnableEarningsV2(
                    it.enableEarningsV2.toBuilder().setDebugValue(BoolValue.of(enableEarningsV2))
                        .build()
                ).build()
            }).build()
        }
    }

    suspend fun getEnableEarningsV2(defaultValue: Boolean = false): Flow<Boolean> = dataStore.data.catch { exception ->
        // dataStore.data throws an IOException when an error is encountered when reading data
        if (exception is IOException) {
            emit(
                OneApp.newBuilder().setExperimentFields(
                    ExperimentFields.newBuilder().setEnableEarningsV2(
                        BooleanField.newBuilder().setDebugValue(BoolValue.of(defaultValue))
                    )
                ).build()
            )
        } else {
            throw exception
        }
    }.map {
        it.experimentFields.enableEarningsV2.debugValue.value
    }

    /**
     * Only debugValue is replaced; updatedByUser keeps its stored value.
     */
    suspend fun saveMigrationStatus(migrationStatus: Int) {
        dataStore.updateData { oneapp ->
            oneapp.toBuilder().setExperimentFields(oneapp.experimentFields.let {
                it.toBuilder().setMigrationStatus(
                    it.migrationStatus.toBuilder().setDebugValue(Int32Value.of(migrationStatus))
                        .build()
                ).build()
            }).build()
        }
    }

    /**
     * An unset Int32Value reads as 0, whatever defaultValue is.
     */
    suspend fun getMigrationStatus(defaultValue: Int = 0): Flow<Int> = dataStore.data.catch { exception ->
        // dataStore.data throws an IOException when an error is encountered when reading data
        if (exception is IOException) {
            emit(
                OneApp.newBuilder().setExperimentFields(
                    ExperimentFields.newBuilder().setMigrationStatus(
                        IntField.newBuilder().setDebugValue(Int32Value.of(defaultValue))
                    )
                ).build()
            )
        } else {
            throw exception
        }
    }.map {
        it.experimentFields.migrationStatus.debugValue.value
    }

    /**
     * Reads migrationStatus as a boolean. For example, a stored status of 2 gives true and 0 gives
     * false, but forcedValue = false gives false whatever is stored.
     */
    suspend fun getProtoDataStoreMigrated(
        defaultValue: Boolean = false,
        forcedValue: Boolean? = null
    ): Flow<Boolean> = dataStore.data.catch { exception ->
        // dataStore.data throws an IOException when an error is encountered when reading data
        if (exception is IOException) {
            // defaultValue is written as 1 or 0 so that the non-zero test in map turns it back
            // into the same boolean.
            emit(
                OneApp.newBuilder().setExperimentFields(
                    ExperimentFields.newBuilder().setMigrationStatus(
                        IntField.newBuilder().setDebugValue(Int32Value.of(if (defaultValue) 1 else 0))
                    )
                ).build()
            )
        } else {
            throw exception
        }
    }.map {
        // a non-zero migration status counts as migrated unless a value is forced
        forcedValue ?: (it.experimentFields.migrationStatus.debugValue.value != 0)
    }

    /**
     * On an IOException this emits the default record, so the collector gets an ExperimentFields
     * with every field unset.
     */
    suspend fun getExperimentFields(): Flow<ExperimentFields> =
        dataStore.data.catch { exception -> // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                emit(OneApp.getDefaultInstance())
            } else {
                throw exception
            }
        }.map {
            it.experimentFields
        }

    /**
     * Gives one line for display, or "" when no entry is marked updatedByUser.
     */
    suspend fun getCustomizedExperimentFields(): Flow<String> =
        dataStore.data.catch { exception -> // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                emit(OneApp.getDefaultInstance())
            } else {
                throw exception
            }
        }.map {
            // Entries cleared by deleteCustomizedExperimentField drop out here. For example, two
            // active entries print as "a: true, b: 5", joined with joinToString's default ", ".
            it.customizedExperimentFieldsMap.values.filter { field -> field.updatedByUser }
                .joinToString { field -> "${field.key}: ${field.debugValue.value}" }
        }

    /**
     * put replaces any entry already stored under the same key. The value is always stored as a
     * string, whatever the type.
     */
    suspend fun addCustomizedExperimentField(featureFlagModel: FeatureFlagItem) {
        dataStore.updateData { oneApp ->
            oneApp.toBuilder().putCustomizedExperimentFields(
                featureFlagModel.key,
                CustomizedFields.newBuilder().setType(featureFlagModel.type)
                    .setDescription(featureFlagModel.description)
                    .setDebugValue(StringValue.newBuilder().setValue(featureFlagModel.value))
                    .setUpdatedByUser(true)
                    .build()
            )
                .build()
        }
    }

    /**
     * The entry is kept with its type and description. Only the value is cleared, and
     * updatedByUser is set false so it leaves the customized list.
     */
    suspend fun deleteCustomizedExperimentField(key: String) {
        dataStore.updateData { oneApp ->
            oneApp.toBuilder().putCustomizedExperimentFields(
                key,
                oneApp.getCustomizedExperimentFieldsOrThrow(key).toBuilder().clearDebugValue()
                    .setUpdatedByUser(false).build()
            ).build()
        }
    }

    /**
     * A key that updateFieldDebugValue does not know leaves experimentFields as stored.
     */
    suspend fun updateExperimentField(item: FeatureFlagItem) {
        dataStore.updateData { appFields ->
            appFields.toBuilder().setExperimentFields(appFields.experimentFields.let { experimentFields ->
                experimentFields.toBuilder().also {
                    // Changes the builder in place. A parse error raised here aborts the whole
                    // update.
                    updateFieldDebugValue(
                        item,
                        it
                    )
                }.build()
            }).build()
        }
    }

    /**
     * Only experimentFields is cleared; customizedExperimentFields stays as stored.
     */
    suspend fun resetExperimentFields() {
        dataStore.updateData { oneApp ->
            oneApp.toBuilder().clearExperimentFields().build()
        }
    }

    /**
     * Maps a flag key to its typed field, sets the description and value, and marks it
     * updatedByUser. Keys not listed are ignored without error.
     */
    fun updateFieldDebugValue(item: FeatureFlagItem, experimentFieldsBuilder: ExperimentFields.Builder) {
        when (item.key) {
            "battery_audit" -> {
                // Getters on the builder return immutable messages, so each branch copies the
                // field into a builder, edits it, and assigns the built result back.
                experimentFieldsBuilder.enableBatteryAudit.toBuilder().apply {
                    updateBooleanExperimentField(item,this)
                    updatedByUser = BoolValue.of(true)
                }.also {
                    experimentFieldsBuilder.enableBatteryAudit = it.build()
                }
            }
            "bad_network_config" -> {
                experimentFieldsBuilder.badNetworkConfig.toBuilder().apply {
                    updateStringExperimentField(item,this)
                    updatedByUser = BoolValue.of(true)
                }.also {
                    experimentFieldsBuilder.badNetworkConfig = it.build()
                }
            }
            "lime_networking_killswitch" -> {
                experimentFieldsBuilder.limeNetworkingSwitch.toBuilder().apply {
                    updateBooleanExperimentField(item,this)
                    updatedByUser = BoolValue.of(true)
                }.also {
                    experimentFieldsBuilder.limeNetworkingSwitch = it.build()
                }
            }
            "lime_apm" -> {
                experimentFieldsBuilder.apmConfig.toBuilder().apply {
                    updateStringExperimentField(item,this)
                    updatedByUser = BoolValue.of(true)
                }.also {
                    experimentFieldsBuilder.apmConfig = it.build()
                }
            }
            "earnings_v2" -> {
                experimentFieldsBuilder.enableEarningsV2.toBuilder().apply {
                    updateBooleanExperimentField(item,this)
                    updatedByUser = BoolValue.of(true)
                }.also {
                    experimentFieldsBuilder.enableEarningsV2 = it.build()
                }
            }
            "network_testing_debug_tool_killswitch" -> {
                experimentFieldsBuilder.networkTestingDebugToolSwitch.toBuilder().apply {
                    updateBooleanExperimentField(item,this)
                    updatedByUser = BoolValue.of(true)
                }.also {
                    experimentFieldsBuilder.networkTestingDebugToolSwitch = it.build()
                }
            }
            "enable_one_scanner" -> {
                experimentFieldsBuilder.enableOneScanner.toBuilder().apply {
                    updateBooleanExperimentField(item,this)
                    updatedByUser = BoolValue.of(true)
                }.also {
                    experimentFieldsBuilder.enableOneScanner = it.build()
                }
            }
            "qr_code_screenshot" -> {
                experimentFieldsBuilder.qrCodeScreenshot.toBuilder().apply {
                    updateBooleanExperimentField(item,this)
                    updatedByUser = BoolValue.of(true)
                }.also {
                    experimentFieldsBuilder.qrCodeScreenshot = it.build()
                }
            }
            "proto_data_store_migration_config" -> {
                // item.value must parse as an Int here, or updateIntExperimentField throws.
                experimentFieldsBuilder.migrationStatus.toBuilder().apply {
                    updateIntExperimentField(item, this)
                    updatedByUser = BoolValue.of(true)
                }.also {
                    experimentFieldsBuilder.migrationStatus = it.build()
                }
            }
            "skip_dropoff_photo" -> {
                experimentFieldsBuilder.skipDropOffPhoto.toBuilder().apply {
                    updateBooleanExperimentField(item,this)
                    updatedByUser = BoolValue.of(true)
                }.also {
                    experimentFieldsBuilder.skipDropOffPhoto = it.build()
                }
            }
        }
    }

    /**
     * Sets the description in fieldProperty and the debug value; other fieldProperty values are
     * kept.
     */
    private fun updateBooleanExperimentField(
        item: FeatureFlagItem,
        booleanFieldBuilder: BooleanField.Builder
    ) {
        booleanFieldBuilder.fieldProperty.toBuilder().apply {
            this.experimentDescription = StringValue.of(item.description)
        }.also {
            booleanFieldBuilder.fieldProperty = it.build()
            // String.toBoolean is true only for "true" in any letter case. For example, "TRUE"
            // gives true, while "1" or "yes" give false.
            booleanFieldBuilder.debugValue = BoolValue.of(item.value.toBoolean())
        }
    }

    private fun updateStringExperimentField(
        item: FeatureFlagItem,
        stringFieldBuilder: StringField.Builder
    ) {
        stringFieldBuilder.fieldProperty.toBuilder().apply {
                experimentDescription = StringValue.of(item.description)
        }.also {
            stringFieldBuilder.fieldProperty = it.build()
            // The string is stored exactly as given, including "".
            stringFieldBuilder.debugValue = StringValue.newBuilder().setValue(item.value).build()
        }
    }

    private fun updateIntExperimentField(
        item: FeatureFlagItem,
        intFieldBuilder: IntField.Builder
    ) {
        intFieldBuilder.fieldProperty.toBuilder().apply {
            experimentDescription = StringValue.of(item.description)
        }.also {
            intFieldBuilder.fieldProperty = it.build()
            // toInt throws NumberFormatException for input like "1.0" or "", which stops
            // updateData from writing anything.
            intFieldBuilder.debugValue = Int32Value.of(item.value.toInt())
        }
    }

    /**
     * Unlike deleteCustomizedExperimentField, a missing key does not throw here. It maps the
     * default CustomizedFields instance under the requested key.
     */
    suspend fun getCustomizedField(key: String): Flow<FeatureFlagItem> =
        dataStore.data.catch { exception ->
            if (exception is IOException) {
                emit(OneApp.getDefaultInstance())
            } else {
                throw exception
            }
        }.map {
            it.getCustomizedExperimentFieldsOrDefault(
                key,
                CustomizedFields.getDefaultInstance()
            ).toFeatureFlagItem(key)
        }
}
