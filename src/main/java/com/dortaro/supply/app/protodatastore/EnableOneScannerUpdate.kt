/*
 * Produces a copy of the OneApp with experimentFields.enableOneScanner rebuilt by
 * ProtoUtils.createUpdateBooleanField from the constructor flag. The inner experiment message is
 * rebuilt first and then placed into a rebuilt outer message.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

/**
 * [EnableOneScannerUpdate] updates the enableOneScanner value unless the user has set a debug value
 */
internal class EnableOneScannerUpdate(private val enableOneScanner: Boolean) : suspend (OneApp) -> OneApp {
  override suspend fun invoke(app: OneApp): OneApp {
    val enableOneScannerField = app.experimentFields.enableOneScanner
    // True unless a debug value is present and updatedByUser is true. Because of short-circuiting,
    // updatedByUser is consulted only when a debug value exists.
    val canUpdate = !enableOneScannerField.hasDebugValue() || !enableOneScannerField.updatedByUser.value
    val enableOneScannerBooleanField = ProtoUtils.createUpdateBooleanField(
      enableOneScannerField.toBuilder(),
      enableOneScanner,
      canUpdate,
      "enable_one_scanner"
    )
    val newExperimentFields = app.experimentFields.toBuilder().setEnableOneScanner(enableOneScannerBooleanField).build()
    val newApp = app.toBuilder().setExperimentFields(newExperimentFields).build()
    return newApp
  }
}
