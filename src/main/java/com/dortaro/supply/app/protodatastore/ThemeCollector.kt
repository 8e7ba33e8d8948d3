/*
 * Turns each OneApp into a String: the theme wrapper's value when hasTheme is true, else
 * defaultValue; a value that is not a OneApp fails the cast.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class ThemeCollector<T>(
    private val collector: FlowCollector<String>,
    private val defaultValue: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val app = value as OneApp
        collector.emit(if (app.hasTheme()) app.theme.value else defaultValue)
    }
}
