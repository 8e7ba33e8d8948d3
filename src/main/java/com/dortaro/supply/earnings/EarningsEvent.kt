/*
 * Defines the user actions the earnings screen sends through its event stream, some carrying a
 * chosen range or history id.
 */
package com.dortaro.supply.earnings

sealed class EarningsEvent {
    object DateButtonClicked : EarningsEvent()
    data class DateSelected(val selection: DateSelections) : EarningsEvent()
    data class TapHistory(val id: String) : EarningsEvent()
    object DateDialogDismissed : EarningsEvent()
    object LPDashboardClicked: EarningsEvent()
    object BackClicked: EarningsEvent()
}
