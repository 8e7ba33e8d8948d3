/*
 * Base row holder: subclasses fill the row in bind and release per-row state in recycle, both
 * called by BaseListAdapter; setVisibility hides a row by also shrinking it to zero size.
 */
package com.dortaro.suppply.ui.baselist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
	abstract fun bind(item: T)
	open fun recycle() {}

	inline fun withView(block: View.() -> Unit) {
		itemView.block()
	}

	open fun setVisibility(isVisible: Boolean) {
		// The cast throws unless the row already holds RecyclerView layout params.
		val params = itemView.layoutParams as RecyclerView.LayoutParams

		if (isVisible) {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT
			params.width = ViewGroup.LayoutParams.MATCH_PARENT
			itemView.visibility = View.VISIBLE
		} else {
			itemView.visibility = View.GONE
			// Zero size keeps a gone row from leaving a gap.
			params.height = 0
			params.width = 0
		}

		itemView.layoutParams = params
	}
}
