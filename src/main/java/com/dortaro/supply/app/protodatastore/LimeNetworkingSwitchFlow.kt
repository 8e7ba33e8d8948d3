/*
 * Turns a OneApp stream into a Boolean stream by wrapping each downstream collector in
 * LimeNetworkingSwitchCollector and collecting upstream through it.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LimeNetworkingSwitchFlow(
  private val upstream: Flow<OneApp>,
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(
      LimeNetworkingSwitchCollector(collector),
    )
  }
}
