package com.dortaro.supply.foundation.amplitude.setup

/**
 * Manages all One Scanner-related events for Amplitude tracking.
 * This class encapsulates all logging methods for One Scanner functionality.
 */
class OneScannerEventsManager {
    /**
     * Tracks when user sees One Scanner btn
     */
    fun logOneScannerImpression(
        destinationId: String?,
    ) {
        // destinationId is nullable and is passed on unchanged.
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_IMPRESSION,
            EventParams.DESTINATION_ID to destinationId
        )
    }

    /**
     * Tracks when user successfully scans a QR code
     */
    fun logOneScannerQrCodeScanned(
        code: String,
    ) {
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_QR_CODE_SCANNED,
            EventParams.CODE to code
        )
    }

    /**
     * Tracks when user inputs a plate number manually
     */
    fun logOneScannerPlateNumberInput(
        code: String,
    ) {
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_PLATE_NUMBER_INPUT,
            EventParams.CODE to code
        )
    }

    /**
     * Tracks when user taps the flash button
     */
    fun logOneScannerFlashButtonTap() {
        // No properties are attached; only the event name is recorded.
        AmplitudeSetup.logEvent(EventNames.ONE_SCANNER_FLASH_BUTTON_TAP)
    }

    /**
     * Tracks when user taps the plate number button
     */
    fun logOneScannerPlateNumberButtonTap() {
        AmplitudeSetup.logEvent(EventNames.ONE_SCANNER_PLATE_NUMBER_BUTTON_TAP)
    }

    /**
     * Tracks when user taps the scan button
     */
    fun logOneScannerScanButtonTap() {
        AmplitudeSetup.logEvent(EventNames.ONE_SCANNER_SCAN_BUTTON_TAP)
    }

    /**
     * Tracks when scan endpoint call is successful
     */
    fun logOneScannerScanEndpointSuccess(
        taskId: String?,
        taskType: String?,
        bikeId: String?,
        destinationId: String?,
        batteryId: String?,
        code: String,
    ) {
        // Only code is required; the other IDs are nullable and are passed through as given, null
        // included.
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_SCAN_ENDPOINT_SUCCESS,
            EventParams.CODE to code,
            EventParams.BATTERY_ID to batteryId,
            EventParams.TASK_TYPE to taskType,
            EventParams.BIKE_ID to bikeId,
            EventParams.DESTINATION_ID to destinationId,
            EventParams.TASK_ID to taskId
        )
    }

    /**
     * Tracks when scan endpoint call fails
     */
    fun logOneScannerScanEndpointFailure(
        errorStatus: String?,
        errorCode: Int,
        code: String?,
    ) {
        // code is nullable here but required in the success event, so a failure can be logged
        // without a scanned code.
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_SCAN_ENDPOINT_FAILURE,
            EventParams.ERROR_STATUS to errorStatus,
            EventParams.CODE to code,
            EventParams.ERROR_CODE to errorCode
        )
    }

    /**
     * Tracks when user taps the battery card check-in button
     */
    fun logOneScannerBatteryCardCheckInTap(
        batteryIds: String,
    ) {
        // batteryIds is a single String, so callers must join several IDs themselves; keep the
        // joining format the same across check-in, check-out, pickup and dropoff events so the
        // values stay comparable.
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_BATTERY_CARD_CHECK_IN_TAP,
            EventParams.BATTERY_IDS to batteryIds
        )
    }

    /**
     * Tracks when user taps the battery card check-out button
     */
    fun logOneScannerBatteryCardCheckOutTap(
        batteryIds: String,
    ) {
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_BATTERY_CARD_CHECK_OUT_TAP,
            EventParams.BATTERY_IDS to batteryIds
        )
    }

    /**
     * Tracks when battery pickup endpoint call is successful
     */
    fun logOneScannerBatteryPickupEndpointSuccess(
        successBatteryIds: String?,
        failedBatteryIds: String?,
    ) {
        // The endpoint call succeeded, yet this event still carries failed battery IDs, so
        // per-battery failures inside a successful response show up here rather than in the
        // failure event.
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_BATTERY_PICKUP_ENDPOINT_SUCCESS,
            EventParams.FAILED_BATTERY_IDS to failedBatteryIds,
            EventParams.SUCCESS_BATTERY_IDS to successBatteryIds
        )
    }

    /**
     * Tracks when battery pickup endpoint call fails
     */
    fun logOneScannerBatteryPickupEndpointFailure(
        errorStatus: String?,
        errorCode: Int,
        batteryIds: String
    ) {
        // errorCode is a non-nullable Int and is always sent, while errorStatus may be null;
        // callers with no status still need a numeric code.
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_BATTERY_PICKUP_ENDPOINT_FAILURE,
            EventParams.ERROR_STATUS to errorStatus,
            EventParams.BATTERY_IDS to batteryIds,
            EventParams.ERROR_CODE to errorCode,
        )
    }

    /**
     * Tracks when battery dropoff endpoint call is successful
     */
    fun logOneScannerBatteryDropoffEndpointSuccess(
        successBatteryIds: String?,
        failedBatteryIds: String?,
    ) {
        // Same split as the pickup success event: failedBatteryIds may hold IDs even though the
        // call itself succeeded.
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_BATTERY_DROPOFF_ENDPOINT_SUCCESS,
            EventParams.FAILED_BATTERY_IDS to failedBatteryIds,
            EventParams.SUCCESS_BATTERY_IDS to successBatteryIds
        )
    }

    /**
     * Tracks when battery dropoff endpoint call fails
     */
    fun logOneScannerBatteryDropoffEndpointFailure(
        errorStatus: String?,
        errorCode: Int,
        batteryIds: String
    ) {
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_BATTERY_DROPOFF_ENDPOINT_FAILURE,
            EventParams.ERROR_STATUS to errorStatus,
            EventParams.BATTERY_IDS to batteryIds,
            EventParams.ERROR_CODE to errorCode,
        )
    }

    /**
     * Tracks when user taps the dropoff card
     */
    fun logOneScannerDropoffCardTap(
        action: String,
    ) {
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_DROPOFF_CARD_TAP,
            EventParams.ACTION to action
        )
    }

    /**
     * Tracks when user taps the dropoff card camera button
     */
    fun logOneScannerDropoffCardCameraButtonTap(
        taskIds: String,
        destinationId: String,
        destinationType: String
    ) {
        // Sends the same three properties as the photo-taken event, so the two can be matched per
        // destination.
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_DROPOFF_CARD_CAMERA_BUTTON_TAP,
            EventParams.DESTINATION_TYPE to destinationType,
            EventParams.TASK_IDS to taskIds,
            EventParams.DESTINATION_ID to destinationId
        )
    }

    /**
     * Tracks when user takes a photo for the dropoff
     */
    fun logOneScannerDropoffPhotoTaken(
        taskIds: String,
        destinationId: String,
        destinationType: String
    ) {
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_DROPOFF_PHOTO_TAKEN,
            EventParams.DESTINATION_TYPE to destinationType,
            EventParams.TASK_IDS to taskIds,
            EventParams.DESTINATION_ID to destinationId
        )
    }

    /**
     * Tracks when finish endpoint call is successful
     */
    fun logOneScannerFinishEndpointSuccess(
        taskId: String,
        destinationId: String,
        destinationType: String,
    ) {
        // Finish success requires non-null taskId, destinationId and destinationType, whereas the
        // scan events accept destination and task IDs as null.
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_FINISH_ENDPOINT_SUCCESS,
            EventParams.DESTINATION_TYPE to destinationType,
            EventParams.DESTINATION_ID to destinationId,
            EventParams.TASK_ID to taskId
        )
    }

    /**
     * Tracks when finish endpoint call fails
     */
    fun logOneScannerFinishEndpointFailure(
        errorStatus: String?,
        errorCode: Int,
        taskId: String
    ) {
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_FINISH_ENDPOINT_FAILURE,
            EventParams.ERROR_STATUS to errorStatus,
            EventParams.TASK_ID to taskId,
            EventParams.ERROR_CODE to errorCode,
        )
    }

    /**
     * Tracks when user taps the stack card
     */
    fun logOneScannerStackCardTap(
        taskIds: String,
    ) {
        // taskIds is one String holding the stack's task IDs; joining them is left to the caller.
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_STACK_CARD_TAP,
            EventParams.TASK_IDS to taskIds
        )
    }

    /**
     * Tracks when user taps the show less button on the stack card
     */
    fun logOneScannerStackCardShowLessTap(
        taskIds: String,
    ) {
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_STACK_CARD_SHOW_LESS_TAP,
            EventParams.TASK_IDS to taskIds
        )
    }

    /**
     * Tracks when user taps the stack card button
     */
    fun logOneScannerStackCardButtonTap(
        taskIds: String,
        action: String,
    ) {
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_STACK_CARD_BUTTON_TAP,
            EventParams.ACTION to action,
            EventParams.TASK_IDS to taskIds
        )
    }

    /**
     * Tracks when user taps the single card
     */
    fun logOneScannerSingleCardTap(
        taskId: String,
        action: String,
    ) {
        // taskId here is singular, unlike the stack card events, which send TASK_IDS.
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_SINGLE_CARD_TAP,
            EventParams.ACTION to action,
            EventParams.TASK_ID to taskId
        )
    }

    /**
     * Tracks when user taps the single card button
     */
    fun logOneScannerSingleCardButtonTap(
        taskId: String,
        action: String,
    ) {
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_SINGLE_CARD_BUTTON_TAP,
            EventParams.ACTION to action,
            EventParams.TASK_ID to taskId
        )
    }

    /**
     * Tracks when start endpoint call is successful
     */
    fun logOneScannerStartEndpointSuccess(
        taskId: String,
        taskType: String,
    ) {
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_START_ENDPOINT_SUCCESS,
            EventParams.TASK_TYPE to taskType,
            EventParams.TASK_ID to taskId
        )
    }

    /**
     * Tracks when start endpoint call fails
     */
    fun logOneScannerStartEndpointFailure(
        taskId: String,
        errorStatus: String?,
        errorCode: Int,
        batteryIds: String,
    ) {
        // Unlike the start success event, this sends battery IDs and no task type, so a caller
        // reporting a failed start has to supply the battery IDs string.
        AmplitudeSetup.logEvent(
            EventNames.ONE_SCANNER_START_ENDPOINT_FAILURE,
            EventParams.ERROR_STATUS to errorStatus,
            EventParams.BATTERY_IDS to batteryIds,
            EventParams.TASK_ID to taskId,
            EventParams.ERROR_CODE to errorCode,
        )
    }
}
