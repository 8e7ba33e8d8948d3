/*
 * Forwards one Boolean per OneApp received, preferring a non-null forcedValue over the message's
 * protoDataStoreMigrated value.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class ProtoDataStoreMigratedCollector<T>(
  private val downstream: FlowCollector<Boolean>,
  private val forcedValue: Boolean?,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    val oneApp = value as OneApp

    // A forcedValue of false emits false even when the message holds true; only null defers to the
    // message.
    val migrated =
      forcedValue ?: oneApp
        .protoDataStoreMigrated
        .value

    downstream.emit(migrated)
  }
}
