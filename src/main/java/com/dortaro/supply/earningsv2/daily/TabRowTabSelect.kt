/*
 * Tab click callback that sets the shared tabIndex state to this tab's index. The write runs in a
 * coroutine launched on the given scope, so it is skipped if that scope is already cancelled.
 */
package com.dortaro.supply.earningsv2.daily

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabRowTabSelect(
    private val scope: CoroutineScope,
    private val tabIndex: MutableState<Int>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            tabIndex.value = index
        }
    }
}
