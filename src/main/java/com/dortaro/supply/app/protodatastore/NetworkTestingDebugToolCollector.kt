/*
 * Forwards, for each OneApp received, the Boolean at
 * experimentFields.networkTestingDebugToolSwitch.originalValue to the downstream collector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class NetworkTestingDebugToolCollector<T>(
  private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Every value must be a OneApp, otherwise this cast throws ClassCastException.
    val oneApp = value as OneApp

    val protoDataStoreMigratedBooleanField =
      oneApp
        .experimentFields
        .networkTestingDebugToolSwitch
        .originalValue
        .value

    downstream.emit(protoDataStoreMigratedBooleanField)
  }
}
