/*
 * Turns each OneApp into a Boolean: taskQuickFilter's wrapped value when present, otherwise
 * defaultValue.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class TaskQuickFilterCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val defaultValue: Boolean,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An unchecked cast, so a value that is not a OneApp throws ClassCastException.
        val app = value as OneApp
        collector.emit(if (app.hasTaskQuickFilter()) app.taskQuickFilter.value else defaultValue)
    }
}
