/*
 * Renders one key/value row with the key on the left in secondary caption style and the value on
 * the right in primary body style. A dashed line stretches across the gap between them, and
 * everything is vertically centred in a fixed-height row.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.space_0_125x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_3_5x
import com.dortaro.suppply.ui.utils.getPx

@Composable
fun KeyValueView(key: String, value: String) {
    // Both texts are unweighted, so the Row measures them at their own width first. The canvas, as
    // the only weighted child, then gets whatever width remains.
    Row(
        modifier = Modifier
            .height(space_3_5x)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The dash pattern alternates 5 px drawn and 5 px skipped, starting at phase 0. It is
        // rebuilt on each recomposition and captured by the draw lambda below.
        val pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f), 0f);

        Text(
            text = key,
            modifier = Modifier
                .wrapContentWidth()
                .padding(end = space_1x),
            color = MaterialTheme.colors.limeSecondaryText,
            style = MaterialTheme.typography.caption
        )

        // Dashed leader line filling the space between key and value
        Canvas(
            Modifier
                .weight(getPx(1).toFloat())
                .height(space_0_125x)
        ) {
            // The line runs along the canvas's top edge (y = 0) across its full leftover width.
            // Its colour is fixed black, not taken from the theme.
            drawLine(
                color = Color.Black,
                start = Offset(x = 0f, y = 0f),
                end = Offset(x = size.width, y = 0f),
                pathEffect = pathEffect
            )
        }

        // This start padding mirrors the key's end padding, so the dashes stop one space unit
        // short of each text.
        Text(
            text = value,
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = space_1x),
            color = MaterialTheme.colors.limePrimaryText,
            style = MaterialTheme.typography.body2
        )
    }
}
