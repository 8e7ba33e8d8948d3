/*
 * Events raised by the take-photo screen: camera readiness, flash, back and shutter taps, and a
 * captured photo delivered as raw bytes.
 */
package com.dortaro.supply.batteryaudit.batteryaudittakephoto

sealed class BatteryAuditTakePhotoEvent {
    object CameraReady : BatteryAuditTakePhotoEvent()
    object FlashButtonClicked : BatteryAuditTakePhotoEvent()
    object BackButtonClicked : BatteryAuditTakePhotoEvent()
    object ShutterClicked : BatteryAuditTakePhotoEvent()
    data class PhotoTaken(val byteArray: ByteArray) : BatteryAuditTakePhotoEvent()
}
