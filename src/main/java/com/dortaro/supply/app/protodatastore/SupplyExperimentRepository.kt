/*
 * Reads and writes experiment flags held in the experimentFields message of a single
 * DataStore<OneApp> proto record. Each flag pairs a save method, which hands a transform to
 * dataStore.updateData, with a getter that maps dataStore.data to that flag's debugValue. Each
 * per-flag getter replaces a read IOException with a record holding only the caller's default for
 * that flag. User edits enter through updateExperimentField, where updateFieldDebugValue picks the
 * field by item.key and the typed helpers copy the item's description and value into it.
 * User-added flags are read and written through the Customized* flows and transforms.
 */
package com.dortaro.supply.app.protodatastore

import androidx.datastore.core.DataStore
import com.google.protobuf.BoolValue
import com.google.protobuf.DoubleValue
import com.google.protobuf.Int32Value
import com.google.protobuf.StringValue
import com.dortaro.base.proto.model.BooleanField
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
 * Keeps no state besides dataStore, so every value it returns comes from the store's current
 * record or from a read-error fallback.
 */
class SupplyExperimentRepository(private val dataStore: DataStore<OneApp>) {
    /**
     * A value from the server becomes the original value, and the debug value too unless the user
     * changed this flag on the feature-flag screen. Every save below works the same way.
     */
    suspend fun saveNetworkTestingDebugToolSwitch(value: Boolean) {
        // The transform runs inside updateData, which gives it the current record and writes the
        // one it returns; if the transform throws, the stored record is left as it was and the
        // exception reaches the caller.
        dataStore.updateData { SaveNetworkTestingDebugToolSwitchTransform(value).invoke(it) }
    }

    /**
     * Unlike the other getters this one is not suspend, so it can be called outside a coroutine;
     * collecting the returned flow still needs one.
     */
    fun getNetworkTestingDebugToolSwitch(defaultValue: Boolean = false): Flow<Boolean> =
        dataStore.data.catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                // defaultValue is used only here, on a read error; a record that lacks this field
                // still yields protobuf's default false. After this fallback is emitted the flow
                // completes, so later writes are no longer observed.
                emit(
                    OneApp.newBuilder().setExperimentFields(
                        ExperimentFields.newBuilder().setNetworkTestingDebugToolSwitch(
                            BooleanField.newBuilder().setDebugValue(BoolValue.of(defaultValue))
                        )
                    ).build()
                )
            } else {
                // Only IOException is replaced; any other failure ends the flow with that error
                // for the collector.
                throw exception
            }
        }.map {
            // Emits again on every change of the record, including changes to other flags, so a
            // collector can receive the same value several times in a row.
            it.experimentFields.networkTestingDebugToolSwitch.debugValue.value
        }

    suspend fun saveSkipDropOffPhoto(skipDeployPhoto: Boolean) {
        dataStore.updateData { SaveSkipDropOffPhotoTransform(skipDeployPhoto).invoke(it) }
    }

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

    suspend fun saveDensityPinLevel(level: Double) {
        // DensityPinLevelUpdate is passed as the transform itself rather than wrapped in a lambda,
        // so updateData invokes it directly with the current record.
        dataStore.updateData(DensityPinLevelUpdate(level))
    }

    suspend fun getDensityPinLevel(defaultValue: Double = 0.0): Flow<Double> =
        dataStore.data.catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                // The density pin level lives in mapFocusedViewZoomLevel; the fallback starts from
                // that field's default instance and sets only its DoubleValue debug value.
                emit(
                    OneApp.newBuilder().setExperimentFields(
                        ExperimentFields.newBuilder().setMapFocusedViewZoomLevel(
                            ExperimentFields.getDefaultInstance().mapFocusedViewZoomLevel.toBuilder()
                                .setDebugValue(DoubleValue.of(defaultValue))
                        )
                    ).build()
                )
            } else {
                throw exception
            }
        }.map {
            // Reads the same field the fallback fills. A read error therefore yields defaultValue,
            // while a stored record without the field yields 0.0.
            it.experimentFields.mapFocusedViewZoomLevel.debugValue.value
        }

    suspend fun saveEnableOneScanner(enableOneScanner: Boolean) {
        dataStore.updateData(EnableOneScannerUpdate(enableOneScanner))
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

    suspend fun saveQrCodeScreenshot(enableQrCodeScreenshot: Boolean) {
        dataStore.updateData { SaveQrCodeScreenshotTransform(enableQrCodeScreenshot).invoke(it) }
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

    suspend fun saveBadNetworkConfig(badNetworkConfig: String) {
        dataStore.updateData(BadNetworkConfigUpdate(badNetworkConfig))
    }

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
            // As with the other getters, only the debug value is exposed; the field's
            // fieldProperty and updatedByUser are not passed on.
            it.experimentFields.badNetworkConfig.debugValue.value
        }

    suspend fun saveEnableBatteryAudit(enableBatteryAudit: Boolean) {
        dataStore.updateData(EnableBatteryAuditUpdate(enableBatteryAudit))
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

    suspend fun saveLimeNetworkingSwitch(networkSwitch: Boolean) {
        dataStore.updateData(LimeNetworkingSwitchUpdate(networkSwitch))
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

    suspend fun saveApmConfig(apmConfig: String) {
        dataStore.updateData(ApmConfigUpdate(apmConfig))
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

    suspend fun saveEnableEarningsV2(enableEarningsV2: Boolean) {
        dataStore.updateData(EnableEarningsV2Update(enableEarningsV2))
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

    suspend fun saveMigrationStatus(migrationStatus: Int) {
        dataStore.updateData(MigrationStatusUpdate(migrationStatus))
    }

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
        // A record without migrationStatus reads as 0, which getProtoDataStoreMigrated treats as
        // not migrated.
        it.experimentFields.migrationStatus.debugValue.value
    }

    /**
     * Example: a stored status of 2 with forcedValue null gives true; forcedValue false gives
     * false whatever is stored, even after a read error.
     */
    suspend fun getProtoDataStoreMigrated(
        defaultValue: Boolean = false,
        forcedValue: Boolean? = null
    ): Flow<Boolean> = dataStore.data.catch { exception ->
        // dataStore.data throws an IOException when an error is encountered when reading data
        if (exception is IOException) {
            // The Boolean default is encoded as status 1 or 0, so the map below turns it back into
            // the same Boolean.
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

    suspend fun getExperimentFields(): Flow<ExperimentFields> =
        dataStore.data.catch { exception -> // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                // The fallback is the whole default record, so every field reads as protobuf's
                // default rather than any per-flag default.
                emit(OneApp.getDefaultInstance())
            } else {
                throw exception
            }
        }.map {
            // The whole message is passed on, so callers see each field's fieldProperty and
            // updatedByUser as well as its values.
            it.experimentFields
        }

    /**
     * Gives the user-added flags as stored: a JSON list of FeatureFlagItem, or "" when none was
     * ever added.
     */
    suspend fun getCustomizedExperimentFields(): Flow<String> =
        dataStore.data.catch { exception -> // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                // What is emitted on a read error is decided by
                // customizedExperimentFieldsFallback; the resulting flow is then handed whole to
                // CustomizedExperimentFieldsFlow.
                customizedExperimentFieldsFallback(exception)
            } else {
                throw exception
            }
        }.let { CustomizedExperimentFieldsFlow(it) }

    /**
     * The item is appended to the stored JSON list. The value is always stored as a string,
     * whatever the type.
     */
    suspend fun addCustomizedExperimentField(featureFlagModel: FeatureFlagItem) {
        // The append runs inside one updateData call, which serializes updates, so two concurrent
        // adds cannot both start from the same old list.
        dataStore.updateData(AddCustomizedExperimentFieldTransform(featureFlagModel))
    }

    /**
     * Drops every user-added flag stored under this key.
     */
    suspend fun deleteCustomizedExperimentField(key: String) {
        // Like the add, this is a single read-modify-write in updateData, so a delete racing an
        // add is applied in some order rather than lost.
        dataStore.updateData(DeleteCustomizedExperimentFieldTransform(key))
    }

    /**
     * A customized item replaces the user-added flag of its key; any other item goes through
     * updateFieldDebugValue, where a key it does not know leaves experimentFields as stored.
     */
    suspend fun updateExperimentField(item: FeatureFlagItem) {
        // The repository is passed along as this, so the transform can reach its members while
        // building the new record.
        dataStore.updateData { UpdateExperimentFieldTransform(item, this).invoke(it) }
    }

    /**
     * Each experiment field gets its original (server) value back as debug value, and the
     * user-added flags are dropped.
     */
    suspend fun resetExperimentFields() {
        // Calls the resetExperimentFields overload that takes the current OneApp, not this suspend
        // function, since the argument type differs.
        dataStore.updateData { resetExperimentFields(it) }
    }

    /**
     * Mutates only the builder it is given; the caller must build it and store the result for the
     * edit to persist. Each known key copies its field out, fills description and debug value
     * through the typed helper, marks updatedByUser true, and sets the rebuilt field back; a key
     * not listed leaves the builder untouched with no error.
     */
    fun updateFieldDebugValue(item: FeatureFlagItem, experimentFieldsBuilder: ExperimentFields.Builder) {
        when (item.key) {
            "battery_audit" -> {
                // Protobuf getters return immutable messages, so the field is edited on a copied
                // builder and then set back in also; without that assignment the edit would be
                // dropped.
                experimentFieldsBuilder.enableBatteryAudit.toBuilder().apply {
                    updateBooleanExperimentField(item,this)
                    // Set after the helper on the same builder, so it is kept in the field written
                    // back below.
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
                // The only Int field in this dispatch, so item.value must parse as an Int here or
                // updateIntExperimentField throws.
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

    private fun updateBooleanExperimentField(
        item: FeatureFlagItem,
        booleanFieldBuilder: BooleanField.Builder
    ) {
        // Only experimentDescription is replaced; the copy starts from the stored fieldProperty,
        // so its other contents are kept.
        booleanFieldBuilder.fieldProperty.toBuilder().apply {
            this.experimentDescription = StringValue.of(item.description)
        }.also {
            booleanFieldBuilder.fieldProperty = it.build()
            // String.toBoolean is true only for "true" in any letter case: "TRUE" gives true,
            // while "1" or "yes" give false.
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
            // The value is stored exactly as given, with no trimming or checking.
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
            // String.toInt throws NumberFormatException for text such as "2.5", "abc" or a number
            // past Int range; inside updateData that aborts the write and leaves the stored record
            // unchanged.
            intFieldBuilder.debugValue = Int32Value.of(item.value.toInt())
        }
    }

    /**
     * Emits the user-added flag stored under key, or null when there is none.
     */
    suspend fun getCustomizedField(key: String): Flow<FeatureFlagItem?> =
        dataStore.data.catch { exception ->
            if (exception is IOException) {
                // Same pattern as getCustomizedExperimentFields: customizedFieldFallback supplies
                // what is emitted on a read error, and CustomizedFieldFlow receives the upstream
                // flow together with key.
                customizedFieldFallback(exception)
            } else {
                throw exception
            }
        }.let { CustomizedFieldFlow(it, key) }
}
