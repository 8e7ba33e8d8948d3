/*
 * Removes feature-flag items with a given key from the JSON list stored in a OneApp message and
 * returns a rebuilt copy.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.supply.proto.model.OneApp

class DeleteCustomizedExperimentFieldTransform(
    private val key: String,
):suspend(OneApp) -> OneApp {
    override suspend fun invoke(t: OneApp): OneApp {

        val customizedExperimentFields = t.customizedExperimentFields.value
        val customizedExperimentFieldList =
            FeatureFlagItem.parseFromJson(customizedExperimentFields)

        // Every matching entry is dropped, duplicates included; if nothing matches, the list is
        // still re-serialized and written back.
        customizedExperimentFieldList.removeIf {
            it.key == this.key
        }

        return t.toBuilder().apply {
            this.customizedExperimentFields =
                StringValue.of(FeatureFlagItem.listToJson(customizedExperimentFieldList))
        }.build()
    }

}
