/*
 * Passes each captured photo, with its BatteryAuditResponse, to collectors of photoTakenFlow, and
 * lets non-suspending callers emit by launching on a fresh MainScope.
 */
package com.dortaro.supply.batteryaudit.batteryaudittakephoto

import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditResponse
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class PhotoTakenListener {
    /**
     * With no replay, a pair emitted while nobody collects is lost.
     */
    private val _photoTakenFlow: MutableSharedFlow<Pair<BatteryAuditResponse, ByteArray>> = MutableSharedFlow()
    val photoTakenFlow: SharedFlow<Pair<BatteryAuditResponse, ByteArray>> = _photoTakenFlow

    fun photoTaken(response: BatteryAuditResponse, byteArray: ByteArray) {
        MainScope().launch {
            _photoTakenFlow.emit(Pair(response, byteArray))
        }
    }
}
