/*
 * Feeds the tax form list. Each item's subtype picks a layout resource id as its view type, that
 * id picks the holder factory, and binding passes the item straight to the holder. The single
 * TaxFormListener is cast to a holder's Listener interface when that holder is made, so it must
 * implement the interface of each row type the list shows, or creation throws ClassCastException.
 */
package com.dortaro.supply.taxForm.recyclerView

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.dortaro.supply.taxForm.R
import com.dortaro.suppply.ui.baselist.BaseViewHolder

class TaxFormAdapter(private val listener: TaxFormListener) :
    ListAdapter<TaxFormDataItem, BaseViewHolder<in TaxFormDataItem>>(ItemCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<in TaxFormDataItem> {
        val viewHolder = when (viewType) {
            R.layout.tax_form_text_item_view -> TextViewHolder.from(parent)
            R.layout.tax_form_checkbox_item_view -> CheckboxViewHolder.from(
                parent,
                listener as CheckboxViewHolder.Listener
            )
            R.layout.tax_form_edit_text_item_view -> EditTextViewHolder.from(
                parent,
                listener as EditTextViewHolder.Listener
            )
            R.layout.tax_form_radio_group_item_view -> RadioButtonViewHolder.from(
                parent,
                listener as RadioButtonViewHolder.Listener
            )
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
        // Each holder is typed to one item subtype. The cast holds because getItemViewType picks
        // the holder from the same item type that is later bound to it.
        @Suppress("UNCHECKED_CAST")
        return viewHolder as BaseViewHolder<TaxFormDataItem>
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so this compiles only while these four cases cover every
        // TaxFormDataItem subtype.
        return when (getItem(position)) {
            is TaxFormDataItem.EditTextItem -> R.layout.tax_form_edit_text_item_view
            is TaxFormDataItem.TextViewItem -> R.layout.tax_form_text_item_view
            is TaxFormDataItem.CheckBoxItem -> R.layout.tax_form_checkbox_item_view
            is TaxFormDataItem.RadioGroupItem -> R.layout.tax_form_radio_group_item_view
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<in TaxFormDataItem>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

}
