/*
 * Turns photoTaken callbacks into photoTakenFlow emissions, each launched in a new main-thread
 * coroutine so the caller never suspends.
 */
package com.dortaro.supply.markbroken

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class PhotoTakenListenerImpl : PhotoTakenListener {

    /**
     * No replay or buffer, so bytes emitted while nothing collects are lost.
     */
    private val _photoTakenFlow = MutableSharedFlow<ByteArray>()
    val photoTakenFlow: SharedFlow<ByteArray> = _photoTakenFlow

    override fun photoTaken(byteArray: ByteArray) {
        MainScope().launch {
            _photoTakenFlow.emit(byteArray)
        }
    }
}
