/*
 * Turns each upstream OneApp into its enableInstabug flag and forwards it downstream.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class EnableInstabugMapCollector<T>(
    internal val `$downstream`: FlowCollector<Boolean>,
    internal val defaultValue: Boolean
) : FlowCollector<T> {
    override suspend fun emit(it: T) {
        val oneApp: OneApp = it as OneApp
        // An unset field yields defaultValue, while a set field passes through even when it holds
        // false.
        `$downstream`.emit(if (oneApp.hasEnableInstabug()) oneApp.enableInstabug.value else defaultValue)
    }
}
