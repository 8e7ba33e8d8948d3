/*
 * Shows one text item of the tax form list through a data-binding layout: from inflates the layout
 * and creates the holder, and bind refreshes it for each item.
 */
package com.dortaro.supply.taxForm.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dortaro.supply.taxForm.databinding.TaxFormTextItemViewBinding
import com.dortaro.suppply.ui.baselist.BaseViewHolder

class TextViewHolder(private val binding: TaxFormTextItemViewBinding) :
    BaseViewHolder<TaxFormDataItem.TextViewItem>(binding.root) {

    override fun bind(item: TaxFormDataItem.TextViewItem) {
        setVisibility(item.isVisible)
        binding.textItem = item
        // Applies the binding now rather than on the next frame, so a recycled view doesn't
        // briefly show the previous item.
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): BaseViewHolder<TaxFormDataItem.TextViewItem> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = TaxFormTextItemViewBinding.inflate(layoutInflater, parent, false)
            return TextViewHolder(binding)
        }
    }
}
