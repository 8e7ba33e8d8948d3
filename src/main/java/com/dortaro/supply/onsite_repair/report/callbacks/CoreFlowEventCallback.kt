/*
 * Holds one replay-free shared flow of strings; values emitted with no collectors are dropped.
 */
package com.dortaro.supply.onsite_repair.report.callbacks

import kotlinx.coroutines.flow.MutableSharedFlow

class CoreFlowEventCallback {
    val showTaskDetailBottomSheet: MutableSharedFlow<String> = MutableSharedFlow()
}
