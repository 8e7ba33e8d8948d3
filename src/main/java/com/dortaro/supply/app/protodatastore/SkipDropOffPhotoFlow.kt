/*
 * Adapts a OneApp flow into a Boolean flow emitting, per upstream item, the skip drop-off photo
 * field's original value, ignoring its debug value.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SkipDropOffPhotoFlow internal constructor(private val flow: Flow<OneApp>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect {
            collector.emit(it.experimentFields.skipDropOffPhoto.originalValue.value)
        }
    }
}
