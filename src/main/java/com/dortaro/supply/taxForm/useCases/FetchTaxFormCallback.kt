/*
 * The states a tax-form fetch reports to its collector: a loading marker, the mapped screen
 * content with every field nullable, or an error toast message.
 */
package com.dortaro.supply.taxForm.useCases

import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem
import com.dortaro.suppply.ui.model.StringWrapper

sealed class FetchTaxFormCallback {
    object Loading : FetchTaxFormCallback()

    class ScreenData(
        val screenName: String?,
        val buttonText: String?,
        val bottomSheetHtmlText: String?,
        val form: List<TaxFormDataItem>?,
        val formType: String?
    ) : FetchTaxFormCallback()

    class ErrorToast(val text : StringWrapper) : FetchTaxFormCallback()
}
