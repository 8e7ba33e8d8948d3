/*
 * Turns a OneApp stream into a Boolean stream; each collection builds a
 * ProtoDataStoreMigratedCollector with forcedValue, so a non-null value overrides every emission.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProtoDataStoreMigratedFlow(
  private val upstream: Flow<OneApp>,
  private val forcedValue: Boolean?,
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(
      ProtoDataStoreMigratedCollector(collector, forcedValue),
    )
  }
}
