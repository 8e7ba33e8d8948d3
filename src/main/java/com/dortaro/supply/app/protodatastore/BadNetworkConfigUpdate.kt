/*
 * Acts as a suspend (OneApp) -> OneApp that swaps experimentFields.badNetworkConfig for a
 * StringField that ProtoUtils builds from the constructor value, carrying the rest of the app over
 * unchanged.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

/**
 * [BadNetworkConfigUpdate] updates the badNetworkConfig value unless the user has set a debug value
 */
internal class BadNetworkConfigUpdate(private val badNetworkConfig: String) : suspend (OneApp) -> OneApp {
  override suspend fun invoke(app: OneApp): OneApp {
    val bncField = app.experimentFields.badNetworkConfig
    val canUpdate = !bncField.hasDebugValue() || !bncField.updatedByUser.value
    val newBNCField = ProtoUtils.createUpdateStringField(
      bncField.toBuilder(),
      badNetworkConfig,
      canUpdate,
      "bad_network_config"
    )
    // Protobuf messages are immutable, so the nested experiment message is rebuilt first and then
    // set into a rebuilt OneApp.
    val newExperimentFields = app.experimentFields.toBuilder().setBadNetworkConfig(newBNCField).build()
    val newApp = app.toBuilder().setExperimentFields(newExperimentFields).build()
    return newApp
  }
}
