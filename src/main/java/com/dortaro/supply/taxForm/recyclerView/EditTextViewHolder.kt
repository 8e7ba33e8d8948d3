/*
 * Shows one text input row of the tax form and reports each edit through Listener with the
 * holder's current adapter position. bind colours the input box for the theme, hands the item to
 * the data-bound layout, and picks plain or masked input from the item's type. It then swaps in a
 * fresh TextWatcher. The watcher field carries the previous bind's watcher across binds, so that
 * watcher can be removed before the new one is attached.
 */
package com.dortaro.supply.taxForm.recyclerView

import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import com.dortaro.supply.taxForm.databinding.TaxFormEditTextItemViewBinding
import com.dortaro.suppply.ui.baselist.BaseViewHolder
import com.dortaro.suppply.ui.color.limeLightBGDark
import com.dortaro.suppply.ui.utils.isDarkThemeOn

class EditTextViewHolder(
    private val binding: TaxFormEditTextItemViewBinding,
    private val listener: Listener
) : BaseViewHolder<TaxFormDataItem.EditTextItem>(binding.root) {

    /**
     * Null until the first bind; after that it is the watcher currently attached to editText.
     */
    private var textWatcher: TextWatcher? = null

    override fun bind(item: TaxFormDataItem.EditTextItem) {
        val context = binding.root.context
        setVisibility(item.isVisible)

        binding.inputLayout.setBoxBackgroundColor(
            if (context.isDarkThemeOn()) limeLightBGDark.toArgb() else Color.WHITE
        )

        binding.editTextItem = item

        binding.editText.inputType = if (item.type == TaxFormUnit.TaxFormEditText.EditTextType.PASSWORD) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else InputType.TYPE_CLASS_TEXT

        // Without this removal a recycled holder would keep every earlier watcher, and one edit
        // would call the listener once per past bind.
        textWatcher?.let { binding.editText.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                listener.onEditTextChanged(s.toString(), adapterPosition)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        }
        textWatcher = watcher
        binding.editText.addTextChangedListener(watcher)

        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup, listener: Listener): BaseViewHolder<TaxFormDataItem.EditTextItem> {
            val binding = TaxFormEditTextItemViewBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return EditTextViewHolder(binding, listener)
        }
    }

    interface Listener {
        fun onEditTextChanged(text: String, adapterPosition: Int)
    }
}
