/*
 * Emits one replacement OneApp built from proto defaults, in which only the network testing debug
 * tool switch is set, from the given default under the key network_testing_debug_tool_killswitch.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<OneApp>.networkTestingDebugToolFallback(
  throwable: Throwable,
  defaultValue: Boolean,
) {
  val booleanField =
    ProtoUtils.createDefaultBooleanField(
      "network_testing_debug_tool_killswitch",
      defaultValue,
    )

  // We don't want to reuse any other fields, only this one.
  val experimentFields =
    OneApp.getDefaultInstance().experimentFields
      .toBuilder()
      .setNetworkTestingDebugToolSwitch(booleanField)
      .build()

  val oneApp =
    OneApp.getDefaultInstance()
      .toBuilder()
      .setExperimentFields(experimentFields)
      .build()

  // Exactly one value is emitted per call.
  emit(oneApp)
}
