/*
 * Returns a copy of the given OneApp whose experimentFields.apmConfig is rebuilt from the
 * constructor string by ProtoUtils.createUpdateStringField. The class is itself the suspend
 * (OneApp) -> OneApp transform.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.base.proto.model.StringField
import com.dortaro.supply.proto.model.OneApp

/**
 * [ApmConfigUpdate] updates the apmConfig value unless the user has set a debug value
 */
internal class ApmConfigUpdate(private val apmConfig: String) :
  suspend (OneApp) -> OneApp {
  override suspend fun invoke(app: OneApp): OneApp {
    val stringField = app.experimentFields.apmConfig
    // False only when a debug value exists and its updatedByUser flag is true.
    val canUpdate = !stringField.hasDebugValue() || !stringField.updatedByUser.value
    val newEFields: StringField = ProtoUtils.createUpdateStringField(
      stringField.toBuilder(),
      apmConfig,
      canUpdate,
      "lime_apm"
    )
    val newExperimentFields = app.experimentFields.toBuilder().setApmConfig(newEFields).build()
    val newApp = app.toBuilder().setExperimentFields(newExperimentFields).build()
    return newApp
  }
}
