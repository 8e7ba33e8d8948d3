/*
 * Turns field-task screen actions into analytics events: each method of the class below forwards
 * one fixed event name from EventNames to AmplitudeSetup.logEvent in a single call, along with any
 * of its arguments paired with keys from EventParams. The class keeps no state, so any instance
 * behaves the same and calls may come in any order. Nothing here checks that a failure event
 * follows an attempt, or that an impression comes before a tap. Values, nullable ones included,
 * are passed on unchanged, and how they are sent or stored is left to AmplitudeSetup.
 */
package com.dortaro.supply.foundation.amplitude.setup

import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_CODE_INPUT_VIEW_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_CODE_INPUT_VIEW_PLATE_NUMBER_INPUT
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_DETECT_BATTERY
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_DETECT_BATTERY_ERROR
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_MARK_BROKEN_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_PICKUP_TASK_FAILED
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_PICKUP_TASK_SUCCESSFUL
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_SCANNER_VIEW_BLOCKER_BUTTON_TAPPED
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_SCANNER_VIEW_BLOCKER_CLOSED
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_SCANNER_VIEW_BLOCKER_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_SCANNER_VIEW_BLOCKER_ITEM_SELECTED
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_SCANNER_VIEW_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_SCANNER_VIEW_QR_CODE_SCANNED
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_SCANNER_VIEW_QR_SNAPSHOTTED_FAILURE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_SCANNER_VIEW_QR_SNAPSHOTTED_SUCCESS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_SCANNER_VIEW_UPLOAD_QR_SNAPSHOT_FAILURE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_SCANNER_VIEW_UPLOAD_QR_SNAPSHOT_SUCCESS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_SINGLE_TASK_CARD_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_STACKED_TASK_CARD_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_SWAP_BATTERY_FINISH
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_TASK_CARD_ADDED
import com.dortaro.supply.foundation.amplitude.setup.EventNames.FIELD_TASK_TASK_CARD_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventParams.ACTION
import com.dortaro.supply.foundation.amplitude.setup.EventParams.AVAILABLE_KEYS
import com.dortaro.supply.foundation.amplitude.setup.EventParams.BUTTON_TYPE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.COUNT
import com.dortaro.supply.foundation.amplitude.setup.EventParams.DURATION
import com.dortaro.supply.foundation.amplitude.setup.EventParams.ERROR_CODE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.IMAGE_SIZE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.KEY
import com.dortaro.supply.foundation.amplitude.setup.EventParams.LATITUDE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.LONGITUDE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.MESSAGE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.PRIORITY
import com.dortaro.supply.foundation.amplitude.setup.EventParams.REASON
import com.dortaro.supply.foundation.amplitude.setup.EventParams.SELECTED
import com.dortaro.supply.foundation.amplitude.setup.EventParams.STATUS
import com.dortaro.supply.foundation.amplitude.setup.EventParams.STATUS_CODE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TASK_ID
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TASK_IDS
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TASK_TOKEN
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TASK_TYPE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.VEHICLE_TOKEN

/**
 * With no constructor parameters or properties, one instance can be shared by every screen of the
 * flow, or a new one made per call, with the same effect.
 */
class FieldTaskFlowEventsManager {

    /**
     * Triggered: when qr scanner view displayed
     * Target: [FIELD_TASK_SCANNER_VIEW_IMPRESSION]
     */
    fun logFieldTaskScannerViewImpression() {
        // Sends the event name alone, with no key/value pairs, so this impression carries no
        // location, task or timing data.
        AmplitudeSetup.logEvent(FIELD_TASK_SCANNER_VIEW_IMPRESSION)
    }

    /**
     * Triggered: when code input view displayed
     * Target: [FIELD_TASK_CODE_INPUT_VIEW_IMPRESSION]
     */
    fun logFieldTaskCodeInputViewImpression() {
        // Like the scanner impression, this logs only the name, so the two impressions differ only
        // by their event constant.
        AmplitudeSetup.logEvent(FIELD_TASK_CODE_INPUT_VIEW_IMPRESSION)
    }

    /**
     * Triggered: when QR successfully scanned
     * Target: [FIELD_TASK_SCANNER_VIEW_QR_CODE_SCANNED]
     */
    fun logFieldTaskScannerViewQRCodeScanned(
        latitude: Double?,
        longitude: Double?,
        duration: Double,
        count: Int
    ) {
        // Each argument becomes a Pair through the infix to, in a different order from the
        // parameters. For example, (null, null, 1.5, 2) yields LONGITUDE to null, COUNT to 2,
        // LATITUDE to null and DURATION to 1.5. A missing location still passes both keys with
        // null values, and what happens to those nulls is up to AmplitudeSetup.
        AmplitudeSetup.logEvent(
            FIELD_TASK_SCANNER_VIEW_QR_CODE_SCANNED,
            LONGITUDE to longitude,
            COUNT to count,
            LATITUDE to latitude,
            DURATION to duration
        )
    }

    /**
     * Triggered: when user inputs the plate number
     * Target: [FIELD_TASK_CODE_INPUT_VIEW_PLATE_NUMBER_INPUT]
     */
    fun logFieldTaskCodeInputViewPlateNumberInput() {
        // Carries no plate text or length, only the fact that input happened.
        AmplitudeSetup.logEvent(FIELD_TASK_CODE_INPUT_VIEW_PLATE_NUMBER_INPUT)
    }

    /**
     * Triggered: when user taps on the card
     * Target: [FIELD_TASK_TASK_CARD_TAP]
     */
    fun logFieldTaskTaskCardTap(taskId: String, taskType: String) {
        // Task id and type are non-null Strings here, so callers must resolve them before the tap
        // is logged; empty strings are passed through unchecked.
        AmplitudeSetup.logEvent(
            FIELD_TASK_TASK_CARD_TAP,
            TASK_TYPE to  taskType,
            TASK_ID to  taskId
        )
    }

    /**
     * Triggered: when user taps "Mark as broken" button
     * Target: [FIELD_TASK_MARK_BROKEN_TAP]
     */
    fun logFieldTaskMarkBrokenTap() {
        // No task id is attached, so this event alone does not say which task was marked.
        AmplitudeSetup.logEvent(FIELD_TASK_MARK_BROKEN_TAP)
    }

    /**
     * Triggered: when user successfully accept a task
     * Target: [FIELD_TASK_PICKUP_TASK_SUCCESSFUL]
     */
    fun logFieldTaskPickupTaskSuccessful(taskId: String, taskType: String, priority: String) {
        // priority is a String, not a number or enum, so it is logged exactly as the caller
        // formats it.
        AmplitudeSetup.logEvent(
            FIELD_TASK_PICKUP_TASK_SUCCESSFUL,
            TASK_TYPE to taskType,
            PRIORITY to priority,
            TASK_ID to taskId
        )
    }

    /**
     * Triggered: when failed accept a task
     * Target: [FIELD_TASK_PICKUP_TASK_FAILED]
     */
    fun logFieldTaskPickupTaskFailed(
        taskId: String,
        taskType: String,
        priority: String,
        errorCode: String?
    ) {
        // Shares TASK_TYPE, PRIORITY and TASK_ID with the success event, so both outcomes of a
        // pickup carry the same task fields. ERROR_CODE is added here and may be null when the
        // failure has no code.
        AmplitudeSetup.logEvent(
            FIELD_TASK_PICKUP_TASK_FAILED,
            TASK_TYPE to taskType,
            PRIORITY to priority,
            TASK_ID to taskId,
            ERROR_CODE to errorCode
        )
    }

    /**
     * Triggered: when unable to detect the battery
     * Target: [FIELD_TASK_DETECT_BATTERY_ERROR]
     */
    fun logFieldTaskDetectBatteryError(taskId: String, errorCode: String?, status: String?) {
        // status and errorCode are both nullable and passed as separate pairs, so either, both or
        // neither may be null; only taskId is required.
        AmplitudeSetup.logEvent(
            FIELD_TASK_DETECT_BATTERY_ERROR,
            STATUS to status,
            TASK_ID to taskId,
            ERROR_CODE to errorCode
        )
    }

    /**
     * Triggered: when successfully detect the battery
     * Target: [FIELD_TASK_DETECT_BATTERY]
     */
    fun logFieldTaskDetectBattery(taskId: String) {
        // Unlike the error event above, this success event attaches only TASK_ID, with no status
        // or error code.
        AmplitudeSetup.logEvent(
            FIELD_TASK_DETECT_BATTERY,
            TASK_ID to taskId
        )
    }

    /**
     * Triggered: when user finish swap battery flow
     * Target: [FIELD_TASK_SWAP_BATTERY_FINISH]
     */
    fun logFieldTaskSwapBatteryFinish(taskId: String) {
        // Logs only the task id, with no battery or timing data.
        AmplitudeSetup.logEvent(
            FIELD_TASK_SWAP_BATTERY_FINISH,
            TASK_ID to taskId
        )
    }

    /**
     * Triggered:  when user adds the task to stack
     * Target: [FIELD_TASK_TASK_CARD_ADDED]
     */
    fun logFieldTaskTaskCardAdded(taskId: String, taskType: String) {
        // The trailing comma after the last pair is accepted Kotlin syntax and adds no argument.
        AmplitudeSetup.logEvent(
            FIELD_TASK_TASK_CARD_ADDED,
            TASK_TYPE to taskType,
            TASK_ID to taskId,
        )
    }

    /**
     * Triggered: when user press the button on single task
     * Target: [FIELD_TASK_SINGLE_TASK_CARD_BUTTON_TAP]
     */
    fun logFieldTaskSingleTaskCardButtonTap(taskId: String, taskType: String, buttonType: String) {
        // buttonType is a free-form String; this method does not restrict it to known button
        // names.
        AmplitudeSetup.logEvent(
            FIELD_TASK_SINGLE_TASK_CARD_BUTTON_TAP,
            TASK_TYPE to taskType,
            TASK_ID to taskId,
            BUTTON_TYPE to buttonType
        )
    }

    /**
     * Triggered: when user press the button on stacked task
     * Target: [FIELD_TASK_STACKED_TASK_CARD_BUTTON_TAP]
     */
    fun logFieldTaskStackedTaskCardButtonTap(
        taskIds: String,
        taskType: String,
        buttonType: String
    ) {
        // taskIds is one String under TASK_IDS, not a list, so a stack of several tasks must be
        // joined by the caller before this call, with whatever separator the caller chooses.
        AmplitudeSetup.logEvent(
            FIELD_TASK_STACKED_TASK_CARD_BUTTON_TAP,
            TASK_TYPE to taskType,
            TASK_IDS to taskIds,
            BUTTON_TYPE to buttonType
        )
    }

    /**
     * Triggered: when users successfully snapshot the QR Code
     * Target: [FIELD_TASK_SCANNER_VIEW_QR_SNAPSHOTTED_SUCCESS]
     */
    fun logFieldTaskScannerViewQRSnapshottedSuccess() {
        // Logs the name only; the failure counterpart below adds a nullable reason.
        AmplitudeSetup.logEvent(FIELD_TASK_SCANNER_VIEW_QR_SNAPSHOTTED_SUCCESS)
    }

    /**
     * Triggered: when users failed to snapshot the QR Code
     * Target: [FIELD_TASK_SCANNER_VIEW_QR_SNAPSHOTTED_FAILURE]
     */
    fun logFieldTaskScannerViewQRSnapshottedFailure(reason: String?) {
        // reason may be null, in which case REASON is still paired with null and passed on.
        AmplitudeSetup.logEvent(
            FIELD_TASK_SCANNER_VIEW_QR_SNAPSHOTTED_FAILURE,
            REASON to reason
        )
    }

    /**
     * Triggered: when users successfully upload QR Code snapshot
     * Target: [FIELD_TASK_SCANNER_VIEW_UPLOAD_QR_SNAPSHOT_SUCCESS]
     */
    fun logFieldTaskScannerViewUploadQRSnapshotSuccess(
        vehicleToken: String,
        taskToken: String,
        imageSize: Double
    ) {
        // imageSize is a Double passed as is; this method applies no unit conversion or rounding,
        // so its unit is whatever the caller measured.
        AmplitudeSetup.logEvent(
            FIELD_TASK_SCANNER_VIEW_UPLOAD_QR_SNAPSHOT_SUCCESS,
            TASK_TOKEN to taskToken,
            IMAGE_SIZE to imageSize,
            VEHICLE_TOKEN to vehicleToken
        )
    }

    /**
     * Triggered: when users failed to upload QR Code snapshot
     * Target: [FIELD_TASK_SCANNER_VIEW_UPLOAD_QR_SNAPSHOT_FAILURE]
     */
    fun logFieldTaskScannerViewUploadQRSnapshotFailure(
        statusCode: String,
        vehicleToken: String,
        taskToken: String,
        message: String?
    ) {
        // statusCode is a String rather than an Int, so non-numeric codes can be logged, and
        // message is nullable and passed even when absent. The vehicle and task tokens use the
        // same keys as the success event.
        AmplitudeSetup.logEvent(
            FIELD_TASK_SCANNER_VIEW_UPLOAD_QR_SNAPSHOT_FAILURE,
            TASK_TOKEN to taskToken,
            MESSAGE to message,
            STATUS_CODE to statusCode,
            VEHICLE_TOKEN to vehicleToken
        )
    }

    /**
     * Triggered: when the blocker is shown on the scanner view
     * Target: [FIELD_TASK_SCANNER_VIEW_BLOCKER_IMPRESSION]
     */
    fun logFieldTaskScannerViewBlockerImpression(availableKeys: String) {
        // availableKeys arrives as a single String, so any set of keys shown on the blocker must
        // be serialized by the caller.
        AmplitudeSetup.logEvent(
            FIELD_TASK_SCANNER_VIEW_BLOCKER_IMPRESSION,
            AVAILABLE_KEYS to availableKeys
        )
    }

    /**
     * Triggered: when users close the blocker
     * Target: [FIELD_TASK_SCANNER_VIEW_BLOCKER_CLOSED]
     */
    fun logFieldTaskScannerViewBlockerClosed() {
        // Carries no record of which items were selected before closing; those are logged one item
        // at a time by the selection method below.
        AmplitudeSetup.logEvent(FIELD_TASK_SCANNER_VIEW_BLOCKER_CLOSED)
    }

    /**
     * Triggered: when users tapped on the buttons on the blocker
     * Target: [FIELD_TASK_SCANNER_VIEW_BLOCKER_BUTTON_TAPPED]
     */
    fun logFieldTaskScannerViewBlockerButtonTapped(action: String) {
        // The event name is the same for every blocker button, so only this action String tells
        // them apart.
        AmplitudeSetup.logEvent(
            FIELD_TASK_SCANNER_VIEW_BLOCKER_BUTTON_TAPPED,
            ACTION to action
        )
    }


    /**
     * Triggered: when an item on the blocker is selected or deselected
     * Target: [FIELD_TASK_SCANNER_VIEW_BLOCKER_ITEM_SELECTED]
     */
    fun logFieldTaskScannerViewBlockerItemSelected(key: String, selected: Boolean) {
        // selected is passed as a Boolean, so selecting and then deselecting the same key logs the
        // same event name twice, first with SELECTED to true and then with SELECTED to false.
        AmplitudeSetup.logEvent(
            FIELD_TASK_SCANNER_VIEW_BLOCKER_ITEM_SELECTED,
            SELECTED to selected,
            KEY to key
        )
    }
}
