/*
 * Logs the report-issue dialog being shown and the three choices a user can tap in it: mark
 * broken, mark missing or cancel. None of these events carry parameters.
 */
package com.dortaro.supply.foundation.amplitude.setup

class ReportIssueDialogEventsManager {

  fun logReportIssueDialogImpression() {
    AmplitudeSetup.logEvent(EventNames.REPORT_ISSUE_DIALOG_IMPRESSION)
  }

  fun logReportIssueDialogMarkBrokenTap() {
    AmplitudeSetup.logEvent(EventNames.REPORT_ISSUE_DIALOG_MARK_BROKEN_TAP)
  }

  fun logReportIssueDialogMarkMissingTap() {
    AmplitudeSetup.logEvent(EventNames.REPORT_ISSUE_DIALOG_MARK_MISSING_TAP)
  }

  fun logReportIssueDialogCancelTap() {
    AmplitudeSetup.logEvent(EventNames.REPORT_ISSUE_DIALOG_CANCEL_TAP)
  }
}
