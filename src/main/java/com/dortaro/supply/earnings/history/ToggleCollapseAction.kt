/*
 * Click callback for one collapsible item, identified by its index.
 */
package com.dortaro.supply.earnings.history

import androidx.compose.runtime.MutableState
import com.dortaro.supply.foundation.platform.rib.EventStream

internal class ToggleCollapseAction(
    val eventStream: EventStream<EarningsHistoryEvent>,
    val index: Int,
    val collapsed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        eventStream.notify(EarningsHistoryEvent.TapCollapseIcon(index))
        // Flipping the MutableState recomposes whatever reads the flag, while the event above only
        // reports which index was tapped.
        collapsed.value = !collapsed.value
    }
}
