/*
 * Takes camera events through the CameraController contract and emits each into a private shared
 * flow from a main-dispatcher coroutine.
 */
package com.dortaro.supply.foundation.camera

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow

class CameraManager : CameraController {

    private val cameraEventFlow = MutableSharedFlow<CameraEvent>()

    override fun sendCameraEvent(event: CameraEvent) {
        MainScope().launch {
            cameraEventFlow.emit(event)
        }
    }
}
