/*
 * Appends one feature-flag item to the JSON list stored in a OneApp message: it parses the string,
 * adds the item, re-serializes the list and returns a rebuilt copy.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.supply.proto.model.OneApp

class AddCustomizedExperimentFieldTransform(
    private val featureFlagModel: FeatureFlagItem
) : suspend (OneApp) -> OneApp {
    override suspend fun invoke(t: OneApp): OneApp {

        val customizedExperimentFields = t.customizedExperimentFields.value
        val customizedExperimentFieldList =
            FeatureFlagItem.parseFromJson(customizedExperimentFields)

        // The item is appended without a key check, so adding an existing key leaves two entries.
        customizedExperimentFieldList.add(featureFlagModel)


        return t.toBuilder().apply {
            this.customizedExperimentFields =
                StringValue.of(FeatureFlagItem.listToJson(customizedExperimentFieldList))
        }.build()
    }

}
