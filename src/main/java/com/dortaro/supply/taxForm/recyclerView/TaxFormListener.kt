/*
 * Merges the three view holder listener callbacks into one type.
 */
package com.dortaro.supply.taxForm.recyclerView

interface TaxFormListener :
    EditTextViewHolder.Listener,
    RadioButtonViewHolder.Listener,
    CheckboxViewHolder.Listener
