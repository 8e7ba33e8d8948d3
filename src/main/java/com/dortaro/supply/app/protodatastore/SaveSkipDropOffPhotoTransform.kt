/*
 * Returns a copy of OneApp with the skip drop-off photo experiment field set to a new enabled
 * value, passing the field's builder, the value and its key to ProtoUtils.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

class SaveSkipDropOffPhotoTransform(private val enabled: Boolean) {
    fun invoke(
        app: OneApp
    ): OneApp {
        val skipDropOffPhoto = app.experimentFields.skipDropOffPhoto
        // The new value becomes the debug value unless the user has already set one
        val appliedNewValueAsDebugValue =
            !skipDropOffPhoto.hasDebugValue() || !skipDropOffPhoto.updatedByUser.value
        val newSkipDropOffPhoto = ProtoUtils.createUpdateBooleanField(
            skipDropOffPhoto.toBuilder(),
            enabled,
            appliedNewValueAsDebugValue,
            "skip_dropoff_photo"
        )
        // The updated field is placed into a rebuilt experiment-fields message, which then
        // replaces the old one in a rebuilt app.
        val newExperimentFields =
            app.experimentFields.toBuilder().setSkipDropOffPhoto(newSkipDropOffPhoto).build()
        return app.toBuilder().setExperimentFields(newExperimentFields).build()
    }
}
