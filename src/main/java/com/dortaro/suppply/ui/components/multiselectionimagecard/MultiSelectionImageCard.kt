/*
 * Lays out one image card per ImageCardModel in a wrapping row, with space_1x gaps both
 * horizontally and vertically.
 */
package com.dortaro.suppply.ui.components.multiselectionimagecard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.suppply.ui.layouts.FlowRow
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.widget.LimeImageCard

@Composable
fun MultiSelectionImageCard(
    models: List<ImageCardModel> = emptyList()
) {
    FlowRow(
        horizontalGap = space_1x,
        verticalGap = space_1x
    ) {
        models.forEach { model ->
            LimeImageCard(
                modifier = Modifier,
                text = model.text,
                selected = model.selected,
                imageUrl = model.imageUrl,
                onClick = {},
            )
        }
    }
}
