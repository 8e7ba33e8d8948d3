package com.dortaro.suppply.ui.baselist

import androidx.recyclerview.widget.DiffUtil

/**
 * Default diff for BaseListAdapter: the same item by id, the same contents by equals.
 */
open class BaseItemCallback<T : BaseItem> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
