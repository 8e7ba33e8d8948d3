/*
 * Turns a OneApp stream into an Int stream, collecting upstream through a MigrationStatusCollector
 * that forwards each status to the caller.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MigrationStatusFlow(
  private val upstream: Flow<OneApp>,
) : Flow<Int> {
  override suspend fun collect(collector: FlowCollector<Int>) {
    upstream.collect(
      MigrationStatusCollector(collector),
    )
  }
}
