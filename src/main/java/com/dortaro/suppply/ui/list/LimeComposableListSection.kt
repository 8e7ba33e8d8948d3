/*
 * Adds an optional uppercase caption to a lazy list, followed by a spacer and then the model rows.
 */
package com.dortaro.suppply.ui.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.space_1_5x

fun <T : Any> LazyListScope.listSection(
    modifier: Modifier = Modifier,
    titleText: String? = null,
    listStyle: LimeComposableListStyle = LimeComposableListStyle.Full(),
    items: List<ListItemModel<T>>,
    onClick: (ListItemModel<T>) -> Unit
) {
    // When the title is null, no header item is emitted and the rows start the section directly.
    titleText?.let {
        // The caption and spacer share one lazy item, so they scroll and recycle together.
        item {
            Text(
                text = it.uppercase(),
                modifier = modifier,
                color = MaterialTheme.colors.limeSecondaryText,
                style = limeTypography.overline
            )

            Spacer(modifier = modifier.height(space_1_5x))
        }
    }

    // Unless a style is passed, the Full style applies, which draws dividers between rows.
    limeComposableListItems(modifier, listStyle, items, onClick)
}
