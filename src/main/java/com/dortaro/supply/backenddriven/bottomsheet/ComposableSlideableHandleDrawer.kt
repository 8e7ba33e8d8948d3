package com.dortaro.supply.backenddriven.bottomsheet

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dortaro.suppply.ui.space_1x

/**
 * The drag handle at the top of a sheet that slides between phases: a rounded bar of [height] dp
 * thickness in [color], drawn across a [handleWidth] x [handleHeight] area.
 */
class ComposableSlideableHandleDrawer(
    private val height: Float,
    private val color: Color,
    private val handleHeight: Dp,
    private val handleWidth: Dp,
) {
    @Composable
    fun Handle(modifier: Modifier = Modifier) {
        Canvas(modifier = modifier.padding(vertical = space_1x).size(handleWidth, handleHeight)) {
            val y = size.height / 2
            drawLine(
                color = color,
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = height.dp.toPx(),
                cap = StrokeCap.Round,
            )
        }
    }
}
