/*
 * Emits one replacement OneApp built from proto defaults, in which only the migration status is
 * set, from the given default Int under the key proto_data_store_migration_config.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<OneApp>.migrationStatusFallback(
  throwable: Throwable,
  defaultValue: Int,
) {
  val booleanField =
    ProtoUtils.createDefaultIntField(
      "proto_data_store_migration_config",
      defaultValue,
    )

  // We don't want to reuse any other fields, only this one.
  val experimentFields =
    OneApp.getDefaultInstance().experimentFields
      .toBuilder()
      .setMigrationStatus(booleanField)
      .build()

  val oneApp =
    OneApp.getDefaultInstance()
      .toBuilder()
      .setExperimentFields(experimentFields)
      .build()

  // Exactly one value is emitted per call.
  emit(oneApp)
}
