/*
 * The outcomes of submitting the tax form: loading, a success message, or an error toast.
 */
package com.dortaro.supply.taxForm.useCases

import com.dortaro.suppply.ui.model.StringWrapper

sealed class SubmitTaxFormCallback {
    object Loading : SubmitTaxFormCallback()

    class Success(val text: StringWrapper) : SubmitTaxFormCallback()

    class ErrorToast(val text : StringWrapper) : SubmitTaxFormCallback()
}
