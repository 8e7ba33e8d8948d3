package com.dortaro.suppply.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A ListView for use inside a scrolling parent: it measures itself tall enough for all its rows,
 * so the parent scrolls instead of the list.
 */
class NestedListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.listViewStyle,
) : ListView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The largest AT_MOST height a MeasureSpec can carry lets every row be measured.
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
