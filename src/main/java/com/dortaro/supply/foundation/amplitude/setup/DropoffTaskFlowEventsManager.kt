/*
 * Logs the drop-off task flow, from scanning or typing a code, through the camera view and photo,
 * to completion and the vehicle penalty sheet. Each method forwards a fixed event name to
 * AmplitudeSetup.logEvent. Every parameter here has a non-null type, so each value passed always
 * reaches the event.
 */
package com.dortaro.supply.foundation.amplitude.setup

class DropoffTaskFlowEventsManager {

    fun logDropoffTaskScannerViewImpression() {
        AmplitudeSetup.logEvent(EventNames.DROPOFF_TASK_SCANNER_VIEW_IMPRESSION)
    }

    fun logDropoffTaskCodeInputViewImpression() {
        AmplitudeSetup.logEvent(EventNames.DROPOFF_TASK_CODE_INPUT_VIEW_IMPRESSION)
    }

    /**
     * duration is a Double and count an Int, and both are stored as numbers in the JSON
     * properties.
     */
    fun logDropoffTaskScannerViewQRCodeScanned(duration: Double, count: Int) {
        AmplitudeSetup.logEvent(EventNames.DROPOFF_TASK_SCANNER_VIEW_QR_CODE_SCANNED, EventParams.COUNT to count, EventParams.DURATION to duration)
    }

    /**
     * Only the fact of input is logged; the plate number itself is not sent.
     */
    fun logDropoffTaskCodeInputViewPlateNumberInput() {
        AmplitudeSetup.logEvent(EventNames.DROPOFF_TASK_CODE_INPUT_VIEW_PLATE_NUMBER_INPUT)
    }

    fun logDropoffTaskCameraViewImpression(numberOfTasks: Int) {
        AmplitudeSetup.logEvent(EventNames.DROPOFF_TASK_CAMERA_VIEW_IMPRESSION, EventParams.NUMBER_OF_TASKS to numberOfTasks)
    }

    fun logDropoffTaskCompleteButtonTapped(numberOfTasks: Int) {
        AmplitudeSetup.logEvent(EventNames.DROPOFF_TASK_COMPLETE_BUTTON_TAPPED, EventParams.NUMBER_OF_TASKS to numberOfTasks)
    }

    /**
     * Both counts are sent side by side; for example, 3 successes out of 5 tasks log successCount
     * 3 and totalTasks 5.
     */
    fun logDropoffTaskComplete(successCount: Int, totalTasks: Int) {
        AmplitudeSetup.logEvent(EventNames.DROPOFF_TASK_COMPLETE, EventParams.SUCCESS_COUNT to successCount, EventParams.TOTAL_TASKS to totalTasks)
    }

    fun logDropoffTaskVehiclePenaltyBottomSheetImpression(taskId: String) {
        AmplitudeSetup.logEvent(EventNames.DROPOFF_TASK_VEHICLE_PENALTY_BOTTOM_SHEET_IMPRESSION, EventParams.TASK_ID to taskId)
    }

    fun logDropoffTaskVehiclePenaltyBottomSheetContinueButtonTap(taskId: String) {
        AmplitudeSetup.logEvent(EventNames.DROPOFF_TASK_VEHICLE_PENALTY_BOTTOM_SHEET_CONTINUE_BUTTON_TAP, EventParams.TASK_ID to taskId)
    }

    fun logDropoffTaskCameraButtonTap() {
        AmplitudeSetup.logEvent(EventNames.DROPOFF_TASK_CAMERA_BUTTON_TAP)
    }

    fun logDropoffTaskPhotoTaken() {
        AmplitudeSetup.logEvent(EventNames.DROPOFF_TASK_PHOTO_TAKEN)
    }
}
