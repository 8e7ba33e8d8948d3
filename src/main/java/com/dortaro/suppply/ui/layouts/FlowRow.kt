/*
 * Lays out children left to right and wraps onto a new row when the next child would not fit the
 * maximum width. The measure step groups measured children into rows, keeping each row's width and
 * tallest height. The placement block then walks those rows top to bottom and offsets each row by
 * the chosen alignment. The layout's own size is the widest row and the summed row heights plus
 * gaps, clamped to the incoming constraints.
 */
package com.dortaro.suppply.ui.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.End
import androidx.compose.ui.Alignment.Companion.Start
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max

@Composable
fun FlowRow(
    modifier: Modifier = Modifier,
    alignment: Alignment.Horizontal = Start,
    verticalGap: Dp = 0.dp,
    horizontalGap: Dp = 0.dp,
    content: @Composable () -> Unit,
) = Layout(
    content = content,
    modifier = modifier,
    measurePolicy = object : MeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints,
        ): MeasureResult {
            val horizontalGap = horizontalGap.roundToPx()
            val verticalGap = verticalGap.roundToPx()

            val rows = mutableListOf<MeasuredRow>()
            // Dropping minWidth stops a parent's minimum width from stretching every child;
            // maxWidth still caps each child at the full row width.
            val primaryConstraints = constraints.copy(minWidth = 0)
            // Start a new row whenever the next item would overflow the max width
            for (measurable in measurables) {
                val currentRow = rows.lastOrNull()
                // For an empty row list this is 0, and the null check below then opens the first
                // row.
                val availableWidth = currentRow?.width?.plus(horizontalGap) ?: 0
                val placeable = measurable.measure(primaryConstraints)
                // Example with maxWidth 300, gap 8 and three 100px items: the second fits (108 +
                // 100 = 208), the third does not (216 + 100 = 316), so it opens a row.
                if (currentRow == null ||
                    availableWidth + placeable.width > constraints.maxWidth
                ) {
                    rows += MeasuredRow(
                        items = mutableListOf(placeable),
                        width = placeable.width,
                        height = placeable.height,
                    )
                } else {
                    currentRow.items += placeable
                    currentRow.width = availableWidth + placeable.width
                    currentRow.height = max(currentRow.height, placeable.height)
                }
            }

            val maxRowWidth = rows.maxOfOrNull { it.width } ?: 0
            // Gaps only sit between rows, so there is one fewer gap than rows; with no rows, max
            // keeps the gap total at 0. Two 40px rows with an 8px gap give 88.
            val totalHeight =
                rows.sumOf { it.height } + max((rows.size - 1) * verticalGap, 0)
            // Rows never exceed maxWidth, so the clamp mainly raises width to minWidth, which
            // leaves room for the alignment offsets below.
            val width = maxRowWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
            val height = totalHeight.coerceIn(constraints.minHeight, constraints.maxHeight)

            return layout(width, height) {
                var accY = 0

                for (row in rows) {
                    var accX = when (alignment) {
                        Start -> 0
                        // Example: a width of 300 and a row of 208 give a start x of 46. Any
                        // Alignment.Horizontal other than these three throws during placement.
                        CenterHorizontally -> (width - row.width) / 2
                        End -> width - row.width
                        else -> throw Exception("unsupported alignment")
                    }
                    for (item in row.items) {
                        item.place(accX, accY)
                        accX += item.width + horizontalGap
                    }
                    // The gap is added after every row, including the last one, but nothing is
                    // placed after the last row, so that extra gap has no effect.
                    accY += row.height + verticalGap
                }
            }
        }
    }
)
