/*
 * Holds the screen's UI state as an immutable value; defaults show a back button, no loading,
 * disabled submit, an empty list and no pending bottom sheet.
 */
package com.dortaro.supply.taxForm

import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem
import com.dortaro.suppply.ui.SingleEvent

data class TaxFormState(
    val showBackButton: Boolean = true,
    val isLoading: Boolean = false,
    val title: String? = null,
    val isSubmitButtonEnabled: Boolean = false,
    val submitButtonText: String? = null,
    val bottomSheetHtml: String? = null,
    val listData: List<TaxFormDataItem> = emptyList(),
    val showBottomSheet: SingleEvent<Unit>? = null
)
