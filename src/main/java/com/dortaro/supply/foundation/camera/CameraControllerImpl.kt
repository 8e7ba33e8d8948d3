/*
 * Forwards camera events to collectors of eventFlow, emitting each one from a new main-dispatcher
 * coroutine.
 */
package com.dortaro.supply.foundation.camera

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class CameraControllerImpl : CameraController {
    /**
     * With no replay, events emitted while nobody is collecting are dropped.
     */
    private val _eventFlow = MutableSharedFlow<CameraEvent>()
    val eventFlow: SharedFlow<CameraEvent> = _eventFlow

    override fun sendCameraEvent(event: CameraEvent) {
        MainScope().launch {
            _eventFlow.emit(event)
        }
    }
}
