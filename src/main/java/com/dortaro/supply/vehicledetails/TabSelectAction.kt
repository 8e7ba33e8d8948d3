/*
 * A click callback that selects one tab: each call launches a coroutine in the given scope that
 * writes this tab's fixed index into the shared tabIndex state.
 */
package com.dortaro.supply.vehicledetails

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class TabSelectAction(
    private val scope: CoroutineScope,
    private val tabIndex: MutableState<Int>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            tabIndex.value = index
        }
    }
}
