/*
 * Emits one fallback OneApp holding only a skip_dropoff_photo BooleanField, made by
 * ProtoUtils.createDefaultBooleanField from the given default.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.base.proto.model.BooleanField
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitSkipDropOffPhotoFallback(
    collector: FlowCollector<OneApp>,
    defaultValue: Boolean
) {
    val skipDropOffPhoto: BooleanField = ProtoUtils.createDefaultBooleanField(
        "skip_dropoff_photo",
        defaultValue
    )
    // Built from the default instance rather than stored data, so the fallback carries no other
    // experiment values.
    val experimentFields = OneApp.getDefaultInstance().experimentFields.toBuilder()
        .setSkipDropOffPhoto(skipDropOffPhoto)
        .build()
    collector.emit(
        OneApp.getDefaultInstance().toBuilder()
            .setExperimentFields(experimentFields)
            .build()
    )
}
