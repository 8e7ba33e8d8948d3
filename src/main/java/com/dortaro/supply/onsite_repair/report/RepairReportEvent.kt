/*
 * Defines the repair report screen's user actions that travel on the event stream; because the
 * class is sealed, a `when` over it can be exhaustive.
 */
package com.dortaro.supply.onsite_repair.report

sealed class RepairReportEvent {
    object SubmitClicked : RepairReportEvent()
    object BackClicked : RepairReportEvent()
    data class ItemSelected(val id: String) : RepairReportEvent()
    object ErrorBottomSheetCloseButtonClicked : RepairReportEvent()
    data class ErrorBottomSheetButtonClicked(val action: String?) : RepairReportEvent()
}
