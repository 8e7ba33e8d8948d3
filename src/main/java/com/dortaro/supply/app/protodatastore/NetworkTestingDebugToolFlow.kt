/*
 * Turns a OneApp stream into a Boolean stream, collecting upstream through a
 * NetworkTestingDebugToolCollector that forwards each switch value to the caller.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NetworkTestingDebugToolFlow(
  private val upstream: Flow<OneApp>,
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(
      NetworkTestingDebugToolCollector(collector),
    )
  }
}
