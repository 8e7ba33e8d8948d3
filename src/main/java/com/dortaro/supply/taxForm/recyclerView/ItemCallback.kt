/*
 * Tells the list diff that items match by id, and that an edit field's content counts as unchanged
 * unless its visibility flips, so a change of text alone does not cause a rebind.
 */
package com.dortaro.supply.taxForm.recyclerView

import androidx.recyclerview.widget.DiffUtil

class ItemCallback : DiffUtil.ItemCallback<TaxFormDataItem>() {

    override fun areItemsTheSame(oldItem: TaxFormDataItem, newItem: TaxFormDataItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: TaxFormDataItem, newItem: TaxFormDataItem): Boolean {
        return if (oldItem is TaxFormDataItem.EditTextItem) {
            oldItem.isVisible == newItem.isVisible
        } else {
            oldItem == newItem
        }
    }

}
