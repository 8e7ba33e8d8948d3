/*
 * Groups shared event flows and an optional composable slot through which callers exchange blocker
 * signals.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableSharedFlow

class CoreFlowBlockerConnector {
    /**
     * With no replay buffer, values emitted while no collector is active are dropped.
     */
    val displayFlow = MutableSharedFlow<Boolean>()
    var content: (@Composable () -> Unit)? = null
    val repairFormFlow = MutableSharedFlow<Pair<String, String>>()
    val goHomeFlow = MutableSharedFlow<Unit>()
}
