/*
 * Base for list adapters: ListAdapter diffs submitted lists using the given callback, each bind
 * passes the item at that position to its holder, and recycled holders get their recycle hook;
 * subclasses create holders, optionally through inflateView.
 */
package com.dortaro.suppply.ui.baselist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

internal abstract class BaseListAdapter<T: BaseItem>(callback: BaseItemCallback<T> = BaseItemCallback())
    : ListAdapter<T, BaseViewHolder<T>>(callback)
{
    fun inflateView(resource: Int, parent: ViewGroup?, attachToRoot: Boolean = false): View {
        return LayoutInflater.from(parent?.context).inflate(resource, parent, attachToRoot)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
         holder.bind(getItem(position))
    }

    /**
     * RecyclerView calls this when a row is recycled, before it can be reused.
     */
    override fun onViewRecycled(holder: BaseViewHolder<T>) {
        holder.recycle()
    }
}
