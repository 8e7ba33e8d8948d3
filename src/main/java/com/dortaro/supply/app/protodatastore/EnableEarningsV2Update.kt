/*
 * Serves as a suspend (OneApp) -> OneApp that replaces experimentFields.enableEarningsV2 with a
 * BooleanField built by ProtoUtils from the constructor flag. It then rebuilds the app around it.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

/**
 * [EnableEarningsV2Update] updates the enableEarningsV2 value unless the user has set a debug value
 */
internal class EnableEarningsV2Update(private val enableEarningsV2: Boolean) : suspend (OneApp) -> OneApp {
  override suspend fun invoke(app: OneApp): OneApp {
    val earningsV2 = app.experimentFields.enableEarningsV2
    // Example: if hasDebugValue is true and updatedByUser is true, canUpdate is false, and
    // ProtoUtils receives that as its third argument.
    val canUpdate = !earningsV2.hasDebugValue() || !earningsV2.updatedByUser.value
    val enableEarningsV2Field = ProtoUtils.createUpdateBooleanField(
      earningsV2.toBuilder(),
      enableEarningsV2,
      canUpdate,
      "earnings_v2"
    )
    val newEMFields =
      app.experimentFields.toBuilder().setEnableEarningsV2(enableEarningsV2Field).build()
    val newApp = app.toBuilder().setExperimentFields(newEMFields).build()
    return newApp
  }
}
