package com.dortaro.supply.takephoto

/**
 * Sealed class to represent the events that can occur while taking a photo
 * in the mark-broken flow.
 *
 * Each subclass of this sealed class represents a specific event or user action
 * that can occur during the photo capture flow.
 */
sealed class MarkBrokenTakePhotoEvent {

    /**
     * Event triggered when the camera is ready to take a photo.
     */
    object CameraReady : MarkBrokenTakePhotoEvent()

    /**
     * Event triggered when the flash button is pressed by the user.
     */
    object FlashButtonClicked : MarkBrokenTakePhotoEvent()

    /**
     * Event triggered when the back button is pressed by the user.
     */
    object BackButtonClicked : MarkBrokenTakePhotoEvent()

    /**
     * Event triggered when the shutter button is clicked by the user.
     */
    object ShutterClicked : MarkBrokenTakePhotoEvent()

    /**
     * Event triggered when a photo is taken.
     * @param byteArray The byte array representation of the captured photo.
     */
    data class PhotoTaken(val byteArray: ByteArray) : MarkBrokenTakePhotoEvent()
}
