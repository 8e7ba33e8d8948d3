/*
 * Models each row of the tax form list as an immutable item. Visibility changes go through
 * setVisibility, which returns a copy with only isVisible changed and leaves the original
 * untouched. Edit text, check box and radio group rows take their id from key, while text rows
 * derive it from their HTML content.
 */
package com.dortaro.supply.taxForm.recyclerView

import com.dortaro.suppply.ui.baselist.BaseItem

sealed class TaxFormDataItem : BaseItem {
    abstract val isVisible: Boolean

    abstract fun setVisibility(isVisible: Boolean): TaxFormDataItem

    data class TextViewItem(
        val htmlString: String,
        override val isVisible: Boolean,
    ) : TaxFormDataItem() {
        /**
         * Equal HTML strings give equal ids, so two identical text rows share one id.
         */
        override val id: String = htmlString.hashCode().toString()

        override fun setVisibility(isVisible: Boolean): TaxFormDataItem {
            return this.copy(isVisible = isVisible)
        }
    }

    data class EditTextItem(
        val key: String,
        val hint: String,
        val value: String,
        val isEditable: Boolean,
        val isRequired: Boolean,
        val type: TaxFormUnit.TaxFormEditText.EditTextType,
        override val isVisible: Boolean,
    ) : TaxFormDataItem() {
        override val id: String = key

        override fun setVisibility(isVisible: Boolean): TaxFormDataItem {
            return this.copy(isVisible = isVisible)
        }
    }

    data class CheckBoxItem(
        val key: String,
        val content: String,
        val isSelected: Boolean,
        val controlledVisibilityKeys: Set<String>,
        override val isVisible: Boolean,
    ) : TaxFormDataItem() {
        override val id: String = key

        override fun setVisibility(isVisible: Boolean): TaxFormDataItem {
            return this.copy(isVisible = isVisible)
        }
    }

    data class RadioGroupItem(
        val key: String,
        val title: String,
        val options: List<Pair<String, String>>,
        val selectedIndex: Int,
        override val isVisible: Boolean,
    ) : TaxFormDataItem() {
        override val id: String = key

        override fun setVisibility(isVisible: Boolean): TaxFormDataItem {
            return this.copy(isVisible = isVisible)
        }
    }
}
