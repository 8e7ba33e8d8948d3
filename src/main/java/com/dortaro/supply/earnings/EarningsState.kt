/*
 * Holds the immutable state for the earnings screen: loading and backstack flags, header text,
 * optional info and task rows, and the date-range choices with the current selection.
 */
package com.dortaro.supply.earnings

import com.dortaro.suppply.ui.widget.InfoViewViewModel
import com.dortaro.suppply.ui.widget.phonenumberinput.IconTitleDetailContinueRowViewModel

data class EarningsState(
    val isLoading: Boolean = false,
    val inBackstack: Boolean = false,
    val title: String = "",
    val subtitle: String = "",
    val lpDashboardLink: String = "",
    val infoRows: List<InfoViewViewModel>? = null,
    val tasks: List<IconTitleDetailContinueRowViewModel>? = null,
    val dateOptions: List<DateSelections> = listOf(DateSelections.LAST_24, DateSelections.CURRENT_WEEK, DateSelections.LAST_WEEK, DateSelections.CURRENT_MONTH, DateSelections.LAST_MONTH),
    val selectedDate: DateSelections = DateSelections.LAST_24,
    val showDateDialog: Boolean = false,
)
