/*
 * Shows one radio group row of the tax form and reports a new choice through Listener as the
 * option index plus the holder's current adapter position. Each bind rebuilds the buttons from the
 * item's options. The group's change listener is detached while the buttons are rebuilt and
 * attached only afterwards, so checking the saved selection in code is not reported back as a user
 * choice.
 */
package com.dortaro.supply.taxForm.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import com.dortaro.supply.taxForm.databinding.TaxFormRadioGroupItemViewBinding
import com.dortaro.suppply.ui.baselist.BaseViewHolder

class RadioButtonViewHolder(
    private val binding: TaxFormRadioGroupItemViewBinding,
    private val listener: Listener
) : BaseViewHolder<TaxFormDataItem.RadioGroupItem>(binding.root) {

    override fun bind(item: TaxFormDataItem.RadioGroupItem) {
        setVisibility(item.isVisible)

        binding.radioItem = item

        // The buttons are built for this item on every bind, as a recycled holder may still hold
        // another item's buttons and checked state; each button's id is its option index
        binding.radioGroup.setOnCheckedChangeListener(null)
        binding.radioGroup.removeAllViews()
        // Resets the group's remembered checked id, which could otherwise match a new button,
        // since every item reuses ids 0, 1, 2 and so on.
        binding.radioGroup.clearCheck()
        for (index in item.options.indices) {
            val radioButton = RadioButton(binding.root.context).apply {
                text = item.options[index].second
                id = index

                // A selectedIndex outside the option range, such as -1, leaves every button
                // unchecked.
                if (index == item.selectedIndex) {
                    isChecked = true
                }
            }
            binding.radioGroup.addView(radioButton)
        }

        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            listener.onSelectedIndexChanged(checkedId, adapterPosition)
        }

        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup, listener: Listener): BaseViewHolder<TaxFormDataItem.RadioGroupItem> {
            val binding = TaxFormRadioGroupItemViewBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return RadioButtonViewHolder(binding, listener)
        }
    }

    interface Listener {
        fun onSelectedIndexChanged(selectedIndex: Int, adapterPosition: Int)
    }

}
