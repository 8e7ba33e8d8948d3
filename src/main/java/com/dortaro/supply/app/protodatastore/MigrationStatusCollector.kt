/*
 * Forwards, for each OneApp received, the integer at
 * experimentFields.migrationStatus.originalValue to the downstream collector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class MigrationStatusCollector<T>(
  private val downstream: FlowCollector<Int>,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Every value must be a OneApp, otherwise this cast throws ClassCastException.
    val oneApp = value as OneApp

    val protoDataStoreMigrationStatus =
      oneApp
        .experimentFields
        .migrationStatus
        .originalValue
        .value

    downstream.emit(protoDataStoreMigrationStatus)
  }
}
