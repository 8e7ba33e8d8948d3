/*
 * Contract for anything that accepts camera events for dispatch.
 */
package com.dortaro.supply.foundation.camera

interface CameraController {

    fun sendCameraEvent(event: CameraEvent)
}
