/*
 * Applies one feature flag item to OneApp: customized items go into a JSON list held in
 * customizedExperimentFields, while others go to the repository, which writes into an
 * experiment-fields builder.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.supply.proto.model.OneApp

class UpdateExperimentFieldTransform(
    private val item: FeatureFlagItem,
    private val repository: SupplyExperimentRepository
){
    fun invoke(
        app: OneApp
    ): OneApp {
        return if (item.isCustomized) {
            // Replace any stored item with the same key, then store the list back as JSON
            val jsonString = app.customizedExperimentFields.value
            val items = FeatureFlagItem.parseFromJson(jsonString)
            // Removing entries with the same key first leaves one entry per key, with the new item
            // last.
            items.removeIf { it.key == item.key }
            items.add(item)
            val jsonOutString = FeatureFlagItem.listToJson(items)
            val newCustomizedExperimentFields = StringValue.of(jsonOutString)
            app.toBuilder().setCustomizedExperimentFields(newCustomizedExperimentFields).build()
        } else {
            val oldExperimentFields = app.toBuilder().experimentFields.toBuilder()
            // The repository gets the builder before build, so what it sets there ends up in the
            // returned app.
            repository.updateFieldDebugValue(item, oldExperimentFields)
            app.toBuilder().setExperimentFields(oldExperimentFields.build()).build()
        }
    }
}
