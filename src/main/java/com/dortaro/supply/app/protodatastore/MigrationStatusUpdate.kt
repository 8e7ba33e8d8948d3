/*
 * Returns a new OneApp whose experimentFields.migrationStatus is rebuilt from the constructor Int
 * by ProtoUtils.createUpdateIntField. The other fields are carried over by the protobuf builders,
 * and the input message stays untouched.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

/**
 * [MigrationStatusUpdate] updates the migrationStatus value unless the user has set a debug value
 */
internal class MigrationStatusUpdate(private val migrationStatus: Int) : suspend (OneApp) -> OneApp {
  override suspend fun invoke(app: OneApp): OneApp {
    val migrationStatusField = app.experimentFields.migrationStatus
    // Example: with no debug value this is true; with a debug value marked updatedByUser it is
    // false.
    val canUpdate = !migrationStatusField.hasDebugValue() || !migrationStatusField.updatedByUser.value
    val newMigrationStatusField = ProtoUtils.createUpdateIntField(
      migrationStatusField.toBuilder(),
      migrationStatus,
      canUpdate,
      "proto_data_store_migration_config"
    )
    val newExperimentFields = app.experimentFields.toBuilder().setMigrationStatus(newMigrationStatusField).build()
    val newApp = app.toBuilder().setExperimentFields(newExperimentFields).build()
    return newApp
  }
}
