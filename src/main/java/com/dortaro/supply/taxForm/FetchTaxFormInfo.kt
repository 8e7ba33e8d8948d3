/*
 * Bundles a tax form's screen name, button label, bottom-sheet HTML, units and type, all
 * defaulting to null.
 */
package com.dortaro.supply.taxForm

import com.dortaro.supply.taxForm.recyclerView.TaxFormUnit

data class FetchTaxFormInfo(
    val screenName: String? = null,
    val buttonName: String? = null,
    val bottomSheetHtmlText: String? = null,
    val form: List<TaxFormUnit>? = null,
    val formType: String? = null,
)
