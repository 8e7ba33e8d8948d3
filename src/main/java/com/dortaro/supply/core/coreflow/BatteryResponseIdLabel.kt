/*
 * Returns a response battery's id as its label, or an empty string when the id is null.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.response.task.BatteryResponse

internal object BatteryResponseIdLabel : (BatteryResponse.Battery) -> CharSequence {
    override fun invoke(it: BatteryResponse.Battery) = it.id.orEmpty()
}
