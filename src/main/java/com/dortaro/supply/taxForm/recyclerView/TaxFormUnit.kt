/*
 * Models the units of a tax form as a closed set of four variants: text, an editable field, a
 * radio group and a checkbox. Each variant carries a hidden flag, so a when over TaxFormUnit
 * covers every case without an else branch.
 */
package com.dortaro.supply.taxForm.recyclerView

sealed class TaxFormUnit {
    abstract val hidden: Boolean

    data class TaxFormTextView(
        val htmlContent: String?,
        val key: String?,
        override val hidden: Boolean
    ) : TaxFormUnit()

    data class TaxFormEditText(
        val key: String?,
        val value: String?,
        val hint: String?,
        val isEditable: Boolean?,
        val isRequired: Boolean?,
        val type: EditTextType,
        override val hidden: Boolean
    ) : TaxFormUnit() {

        enum class EditTextType(val type: String) {
            PASSWORD("password"), DEFAULT("");

            companion object {
                /**
                 * Only an exact match of "password" yields PASSWORD; null or any other value, such
                 * as "Password", falls back to DEFAULT.
                 */
                fun from(type: String?): EditTextType =
                    if (type == PASSWORD.type)
                        PASSWORD
                    else
                        DEFAULT
            }
        }
    }

    data class TaxFormRadioGroup(
        val key: String?,
        val title: String?,
        val options: List<RadioGroupOption>?,
        val isRequired: Boolean?,
        val selectedValue: String?,
        override val hidden: Boolean
    ) : TaxFormUnit() {
        data class RadioGroupOption(val value: String?, val content: String?)
    }

    data class TaxFormCheckbox(
        val key: String?,
        val value: Boolean?,
        val content: String?,
        val checkedHideNames: List<String>?,
        override val hidden: Boolean
    ) : TaxFormUnit()
}
