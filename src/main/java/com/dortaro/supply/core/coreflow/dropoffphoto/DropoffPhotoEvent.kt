/*
 * Closed set of events for the dropoff photo screen: camera readiness, button taps, the captured
 * photo bytes, and actions and state changes from a generic bottom sheet.
 */
package com.dortaro.supply.core.coreflow.dropoffphoto

import androidx.compose.material.ModalBottomSheetValue

sealed class DropoffPhotoEvent {
  object CameraReady : DropoffPhotoEvent()
  object BackButtonClicked : DropoffPhotoEvent()
  object ShutterClicked : DropoffPhotoEvent()
  object FlashButtonClicked : DropoffPhotoEvent()
  /**
   * Data class equality compares this ByteArray by reference, not by its contents.
   */
  data class PhotoTaken(val byteArray: ByteArray) : DropoffPhotoEvent()
  data class GenericBottomSheetButtonClicked(val action: String?) : DropoffPhotoEvent()
  object GenericBottomSheetCloseButtonClicked : DropoffPhotoEvent()
  data class GenericBottomSheetStateChanged(val modalBottomSheetValue: ModalBottomSheetValue) : DropoffPhotoEvent()
}
