/*
 * Draws a clickable item with an image clipped to the given shape above a centered caption. The
 * content comes from an ImageTextColumnModel: its selected flag picks the caption color, and a
 * click passes its id back to onClick. This lets callers tell items apart by a value of any type
 * T.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.color.limePrimaryText

@Composable
fun <T> ImageTextColumn(
    modifier: Modifier = Modifier,
    model: ImageTextColumnModel<T>,
    shape: Shape = RectangleShape,
    onClick: (T) -> Unit = {}
) {
    // Remembered so the same source lasts across recompositions; this clickable overload takes an
    // interaction source alongside the null indication.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        // Clicks show no ripple or other indication
        modifier = modifier.clickable(interactionSource = interactionSource, indication = null, onClick = {
            onClick(model.id)
        })
    ) {
        // The image is a fixed space_8x square, and clipping after sizing makes the shape fit that
        // square.
        LimeImage(model.imageResource, modifier = Modifier
            .size(space_8x)
            .clip(shape))
        val textColor =
            if (model.selected) MaterialTheme.colors.primary else MaterialTheme.colors.limePrimaryText
        // The caption sits space_1x below the image, using the caption typography.
        Text(
            text = model.text,
            modifier = Modifier.padding(top = space_1x),
            color = textColor,
            style = MaterialTheme.typography.caption
        )
    }
}
