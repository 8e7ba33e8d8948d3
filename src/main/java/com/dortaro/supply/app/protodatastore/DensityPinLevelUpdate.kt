/*
 * Rebuilds experimentFields.mapFocusedViewZoomLevel from the constructor Double through
 * ProtoUtils.createUpdateDoubleField and returns a new OneApp that carries it. The input message
 * itself is not modified.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

/**
 * [DensityPinLevelUpdate] updates the mapFocusedViewZoomLevel value unless the user has set a debug value
 */
internal class DensityPinLevelUpdate(private val level: Double) : suspend (OneApp) -> OneApp {
  override suspend fun invoke(app: OneApp): OneApp {
    val densityPinLevel = app.experimentFields.mapFocusedViewZoomLevel
    // With no debug value this is true and updatedByUser is never read. With a debug value and
    // updatedByUser false it is also true.
    val canUpdate = !densityPinLevel.hasDebugValue() || !densityPinLevel.updatedByUser.value
    val newDensityPinLevel = ProtoUtils.createUpdateDoubleField(
      densityPinLevel.toBuilder(),
      level,
      canUpdate,
      "density_pin_level"
    )
    val newEMFields = app.experimentFields.toBuilder().setMapFocusedViewZoomLevel(newDensityPinLevel).build()
    val newApp = app.toBuilder().setExperimentFields(newEMFields).build()
    return newApp
  }
}
