/*
 * Models tax-form user actions: input changes carry the new value and a position, while back and
 * submit carry nothing.
 */
package com.dortaro.supply.taxForm

sealed class TaxFormEvent {
    data class EditTextChanged(val text: String, val position: Int) : TaxFormEvent()
    data class RadioGroupSelectedIndexChanged(val index: Int, val position: Int) : TaxFormEvent()
    data class CheckboxCheckChanged(val isChecked: Boolean, val position: Int) : TaxFormEvent()
    object BackClicked : TaxFormEvent()
    object SubmitClicked : TaxFormEvent()
}
