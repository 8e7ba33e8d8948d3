/*
 * Shows one checkbox row of the tax form by handing the item to the data-bound layout, and reports
 * each toggle through Listener with the holder's adapter position. Instances come from from, which
 * inflates the layout without attaching it to the parent.
 */
package com.dortaro.supply.taxForm.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dortaro.supply.taxForm.databinding.TaxFormCheckboxItemViewBinding
import com.dortaro.suppply.ui.baselist.BaseViewHolder

class CheckboxViewHolder(
    private val binding: TaxFormCheckboxItemViewBinding,
    private val listener: Listener,
) : BaseViewHolder<TaxFormDataItem.CheckBoxItem>(binding.root) {

    override fun bind(item: TaxFormDataItem.CheckBoxItem) {
        setVisibility(item.isVisible)

        binding.checkboxItem = item

        // A new listener replaces the one from an earlier bind, so a recycled holder reports once
        // per toggle, using the position read when the box changes.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            listener.onItemChecked(isChecked, adapterPosition)
        }

        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup, listener: Listener): BaseViewHolder<TaxFormDataItem.CheckBoxItem> {
            val binding = TaxFormCheckboxItemViewBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return CheckboxViewHolder(binding, listener)
        }
    }

    interface Listener {
        fun onItemChecked(isChecked: Boolean, position: Int)
    }
}
