/*
 * Returns a new OneApp whose experimentFields.enableBatteryAudit comes from
 * ProtoUtils.createUpdateBooleanField, given the constructor flag and whether the existing field
 * may be overwritten.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

/**
 * [EnableBatteryAuditUpdate] updates the enableBatteryAudit value unless the user has set a debug value
 */
internal class EnableBatteryAuditUpdate(private val enableBatteryAudit: Boolean) :
  suspend (OneApp) -> OneApp {
  override suspend fun invoke(app: OneApp): OneApp {
    val batteryAudit = app.experimentFields.enableBatteryAudit
    // Only a debug value whose updatedByUser is true makes this false.
    val canUpdate = !batteryAudit.hasDebugValue() || !batteryAudit.updatedByUser.value
    val newBatteryAudit = ProtoUtils.createUpdateBooleanField(
      batteryAudit.toBuilder(),
      enableBatteryAudit,
      canUpdate,
      "battery_audit"
    )
    // Only the enableBatteryAudit entry changes, and toBuilder carries over every other experiment
    // field.
    val newEMFields =
      app.experimentFields.toBuilder().setEnableBatteryAudit(newBatteryAudit).build()
    val newApp = app.toBuilder().setExperimentFields(newEMFields).build()
    return newApp
  }
}
