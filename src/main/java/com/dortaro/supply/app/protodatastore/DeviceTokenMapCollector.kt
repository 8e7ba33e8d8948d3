/*
 * Maps each OneApp to its deviceToken string, or to defaultValue when the field is unset, and
 * forwards the result to the wrapped collector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class DeviceTokenMapCollector<T>(
    private val collector: FlowCollector<String?>,
    private val defaultValue: String?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = (value as OneApp).let {
            // Only presence is checked, so a set deviceToken is forwarded as stored.
            if (it.hasDeviceToken()) {
                it.deviceToken.value
            } else {
                defaultValue
            }
        }
        collector.emit(result)
    }
}
