/*
 * Emits one row per model into a lazy list, marking the first and last rows through the isTop and
 * isBottom flags. When the style enables dividers, it also adds a divider after every row except
 * the last.
 */
package com.dortaro.suppply.ui.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.space_0_125x

/**
 * Adds a LimeListItem for each model to the lazy list,
 *  with a Divider between items when the style asks for it
 */
inline fun <T : Any> LazyListScope.limeComposableListItems(
    modifier: Modifier = Modifier,
    style: LimeComposableListStyle,
    items: List<ListItemModel<T>>,
    noinline onClick: (ListItemModel<T>) -> Unit
) {
    // The index is needed for the position flags and the divider check, both measured against the
    // same items list.
    itemsIndexed(items = items) { index: kotlin.Int, item: ListItemModel<T> ->
        val isFirst = index == 0
        // With a single item, index 0 is both first and last, so both flags are true; three items
        // give isLast only at index 2.
        val isLast = index == items.size - 1

        LimeListItem(
            style = style,
            listItemModel = item,
            isTop = isFirst,
            isBottom = isLast,
            modifier = modifier,
            onClick = onClick
        )
        // Skipping the last index keeps dividers strictly between rows, so three items yield two
        // dividers.
        if (style.showDivider && index < items.size - 1) Divider(
            modifier = modifier
                .fillMaxWidth()
                .width(space_0_125x),
            color = MaterialTheme.colors.limeSeparator
        )
    }
}
