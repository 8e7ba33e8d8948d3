/*
 * Transforms a OneApp into a copy whose experimentFields.limeNetworkingSwitch is rebuilt by
 * ProtoUtils.createUpdateBooleanField from the constructor flag. It is usable anywhere a suspend
 * (OneApp) -> OneApp is accepted.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

/**
 * [LimeNetworkingSwitchUpdate] updates the limeNetworkingSwitch kill switch value unless the
 * user has set a debug value
 */
internal class LimeNetworkingSwitchUpdate(private val networkSwitch: Boolean) :
  suspend (OneApp) -> OneApp {
  override suspend fun invoke(app: OneApp): OneApp {
    val limeNetworkingSwitch = app.experimentFields.limeNetworkingSwitch
    // False only for a debug value with updatedByUser set to true.
    val canUpdate = !limeNetworkingSwitch.hasDebugValue() ||
      !limeNetworkingSwitch.updatedByUser.value
    // Named arguments show that canUpdate is what ProtoUtils receives as needUpdateDebugValue, and
    // that the label string is passed as fieldName.
    val newBooleanField = ProtoUtils.createUpdateBooleanField(
      limeNetworkingSwitch.toBuilder(),
      value = networkSwitch,
      needUpdateDebugValue = canUpdate,
      fieldName = "lime_networking_killswitch"
    )
    val newEMFields =
      app.experimentFields.toBuilder().setLimeNetworkingSwitch(newBooleanField).build()
    val newApp = app.toBuilder().setExperimentFields(newEMFields).build()
    return newApp
  }
}
