/*
 * Logs battery-audit analytics across the scanner, serial-number input and photo-capture views,
 * plus the QR snapshot and submit outcomes. Every method delegates to AmplitudeSetup.logEvent with
 * a fixed event name. The four outcome methods share one shape: each passes an optional QR code
 * and serial number, and either one is dropped from the event when null.
 */
package com.dortaro.supply.foundation.amplitude.setup

class BatteryAuditEventsManager {

    fun logBatteryAuditScannerViewImpression() {
        AmplitudeSetup.logEvent(EventNames.BATTERY_AUDIT_SCANNER_VIEW_IMPRESSION)
    }

    fun logBatteryAuditSerialNumberInputViewImpression() {
        AmplitudeSetup.logEvent(EventNames.BATTERY_AUDIT_SERIAL_NUMBER_INPUT_VIEW_IMPRESSION)
    }

    /**
     * Here qrCode is non-null, so it is always part of the event.
     */
    fun logBatteryAuditScannerViewQRCodeScanned(qrCode: String) {
        AmplitudeSetup.logEvent(EventNames.BATTERY_AUDIT_SCANNER_VIEW_QR_CODE_SCANNED, EventParams.QR_CODE to qrCode)
    }

    fun logBatteryAuditSerialNumberInputViewNumberInputted(serialNumber: String) {
        AmplitudeSetup.logEvent(EventNames.BATTERY_AUDIT_SERIAL_NUMBER_INPUT_VIEW_NUMBER_INPUTTED, EventParams.SERIAL_NUMBER to serialNumber)
    }

    fun logBatteryAuditPhotoCaptureViewImpression() {
        AmplitudeSetup.logEvent(EventNames.BATTERY_AUDIT_PHOTO_CAPTURE_VIEW_IMPRESSION)
    }

    fun logBatteryAuditPhotoCaptureViewPhotoCaptured() {
        AmplitudeSetup.logEvent(EventNames.BATTERY_AUDIT_PHOTO_CAPTURE_VIEW_PHOTO_CAPTURED)
    }

    /**
     * Success and failure differ only by event name; with both arguments null, only the Platform
     * property is sent.
     */
    fun logBatteryAuditQRSnapshottedSuccess(qrCode: String?, serialNumber: String?) {
        AmplitudeSetup.logEvent(EventNames.BATTERY_AUDIT_QR_SNAPSHOTTED_SUCCESS, EventParams.SERIAL_NUMBER to serialNumber, EventParams.QR_CODE to qrCode)
    }

    fun logBatteryAuditQRSnapshottedFailure(qrCode: String?, serialNumber: String?) {
        AmplitudeSetup.logEvent(EventNames.BATTERY_AUDIT_QR_SNAPSHOTTED_FAILURE, EventParams.SERIAL_NUMBER to serialNumber, EventParams.QR_CODE to qrCode)
    }

    fun logBatteryAuditSubmitSuccess(qrCode: String?, serialNumber: String?) {
        AmplitudeSetup.logEvent(EventNames.BATTERY_AUDIT_SUBMIT_SUCCESS, EventParams.SERIAL_NUMBER to serialNumber, EventParams.QR_CODE to qrCode)
    }

    fun logBatteryAuditSubmitFailure(qrCode: String?, serialNumber: String?) {
        AmplitudeSetup.logEvent(EventNames.BATTERY_AUDIT_SUBMIT_FAILURE, EventParams.SERIAL_NUMBER to serialNumber, EventParams.QR_CODE to qrCode)
    }
}
