package com.dortaro.suppply.ui.components.barchart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeTertiaryText
import com.dortaro.suppply.ui.space_0_125x
import com.dortaro.suppply.ui.space_0_75x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.space_8x
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.ceil

private val chartHorizontalMarginStart = space_4x
private val chartHorizontalMarginEnd = space_2x
private val chartHeight = 140.dp
private val chartTopMargin = 24.dp

@Composable
fun <T> BarChart(
    modifier: Modifier = Modifier,
    models: List<BarChartModel<T>> = emptyList(),
    currencyCode: String? = null,
    showPrice: Boolean = true,
) =
    ConstraintLayout(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        val (chart, labels, lines) = createRefs()
        // With no models there are no bars, so 0 only sets the labels' range.
        val maxValue = models.maxOfOrNull { it.value } ?: 0.0
        // Round the top label up to a multiple of both 3 and 5, so that
        // the 4 labels are evenly spaced whole numbers.
        //
        // For example, $39 would be converted into $45.
        val niceTopValue = smallestCommonMultiple(
            ceil(maxValue.toDouble()).toInt(),
            3,
            5
        )

        // remember is keyed on currencyCode, so the formatter is rebuilt when it changes.
        // Currency.getInstance throws IllegalArgumentException for a code it does not
        // know, such as "" for a missing one; the locale's currency is then kept.
        val currency = remember(currencyCode) {
            NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
                currencyCode?.let {
                    runCatching { Currency.getInstance(currencyCode) }.onSuccess { this.currency = it }
                }
                // Do not show pence
                maximumFractionDigits = 0
            }
        }

        // The fraction of the label range that the tallest bar fills. For example, 40 / 45 is
        // about 0.889.
        val niceMaxValuePercentage = maxValue.toDouble() / niceTopValue.toDouble()
        // Listed top first, because Lines puts guideline 0 at the top.
        val yAxisLabels = (3 downTo 0).map { i ->
            // Calculate the Y axis label
            val yAxisLabel = niceTopValue * i / 3
            if (currencyCode != null && showPrice)
                currency.format(yAxisLabel)
            else
                yAxisLabel.toString()
        }

        // Composed before the bars so the dashed lines are drawn beneath them.
        Lines(
            Modifier
                .constrainAs(lines) {
                    // The same chartTopMargin offset as the bar row's extra height. This puts the
                    // bottom line at the bars' base and the top line chartHeight above it, where
                    // niceTopValue sits.
                    top.linkTo(chart.top, chartTopMargin)
                    start.linkTo(chart.start)
                    end.linkTo(chart.end)
                    height = Dimension.value(chartHeight)
                },
            4,
            values = yAxisLabels,
        )

        Row(
            modifier = Modifier
                // Use an extra top margin of chartTopMargin for the labels to be
                // drawn above the Y-axis lines
                .height(chartHeight + chartTopMargin)
                .constrainAs(chart) {
                    top.linkTo(parent.top)
                }
                .padding(
                    start = chartHorizontalMarginStart,
                    end = chartHorizontalMarginEnd,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            models.forEach { model ->
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Surface(
                        Modifier
                            .padding(horizontal = space_1x)
                            .wrapContentWidth()
                            // Convert the niceMaxValuePercentage back to actual height chartHeight
                            .height(
                                chartHeight * (model.value / maxValue * niceMaxValuePercentage)
                                    .toFloat()
                            )
                            .sizeIn(
                                minWidth = space_3x,
                                maxWidth = space_8x,
                            )
                            .clip(RoundedCornerShape(space_0_75x)),
                    ) {}
                }
            }
        }

        Row(
            modifier = Modifier
                .wrapContentHeight()
                .constrainAs(labels) {
                    // Placed under the bar row, not under the Y-axis lines.
                    top.linkTo(chart.bottom)
                }
                .padding(
                    start = chartHorizontalMarginStart,
                    end = chartHorizontalMarginEnd,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Same weight and padding as the bar row, so each label sits under its bar.
            models.forEach { model ->
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = model.label,
                        modifier = Modifier
                            .padding(top = space_0_125x),
                        color = MaterialTheme.colors.limeSecondaryText,
                        style = MaterialTheme.typography.caption,
                    )
                }
            }
        }
    }

/**
 * @param modifier Modifier for the Lines Composable
 * @param numLines Number of lines to draw
 * @param values List of labels that has the same size as the numLines param
 */
@Composable
@Suppress("SameParameterValue")
private fun Lines(
    modifier: Modifier = Modifier,
    numLines: Int = 4,
    values: List<String> = emptyList(),
) = ConstraintLayout(modifier = modifier.fillMaxSize()) {
    val lineColor = MaterialTheme.colors.limeTertiaryText

    for (i in 0 until numLines) {
        // Spreads the lines over fractions 0, 1/3, 2/3 and 1 of the height. numLines must be at
        // least 2 to avoid dividing by zero.
        createGuidelineFromTop(i.toFloat() / (numLines - 1)).let { guideline ->
            val ref = createRef()
            Row(
                modifier = Modifier
                    .constrainAs(ref) {
                        // Linking both top and bottom to the same guideline centres the row on it,
                        // so the dashed line passes through the middle of its label.
                        bottom.linkTo(guideline)
                        top.linkTo(guideline)
                        height = Dimension.wrapContent
                        width = Dimension.fillToConstraints
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = values[i],
                    color = lineColor,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.width(space_1x))

                Canvas(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth(),
                ) {
                    // Drawn at y = 0 of the 1dp-high canvas, which is the row's vertical centre.
                    drawLine(
                        color = lineColor,
                        start = Offset(0f, 0f),
                        end = Offset(size.width, 0f),
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(10f, 10f), // Dash pattern: 10 on, 10 off
                            0f,
                        )
                    )
                }
            }
        }
    }
}

/**
 * Work out the nearest common multiple of the two supplied numbers.
 *
 * For example, if you pass in 13, 2, 5 , it will return
 * 20, which is nearest multiple of 2 and 5. It is also
 * guaranteed that the number returned is not less than 13.
 *
 * Note: while there could be multiple numbers above 13
 * that are divisible by 2 and 5, this function will return
 * the smallest one.
 *
 * @param greaterThan The number being checked
 * @param a The first factor
 * @param b The second factor
 *
 * @return The smallest possible number that is not less than
 * the passed in value `greaterThan` and divisible by both
 * factors without any remainder.
 */
private fun smallestCommonMultiple(greaterThan: Int, a: Int, b: Int): Int {
    // Starting from the largest of the three keeps the result at or above each factor. A
    // greaterThan of 0 with 3 and 5 gives 15, not 0, which keeps the division in
    // niceMaxValuePercentage away from zero.
    var max = Math.max(a, Math.max(b, greaterThan))
    // Counts up one at a time, so it stops after at most a * b - 1 steps.
    while (max % a != 0 || max % b != 0) {
        max++
    }
    return max
}

@Preview(
    name = "Small",
    device = "spec:parent=pixel2,orientation=portrait,dpi=440,height=656px",
    showBackground = true,
)
@Composable
fun BarChartPreview() {
    BarChart(
        Modifier,
        models = listOf(
            BarChartModel(Unit, 13.0, "Jan 1 # \$13", "M"),
            BarChartModel(Unit, 12.0, "Jan 2 # \$12", "T"),
            BarChartModel(Unit, 00.0, "Jan 3 # \$5", "W"),
            BarChartModel(Unit, 16.0, "Jan 4 # \$16", "T"),
            BarChartModel(Unit, 10.0, "Jan 5 # \$10", "F"),
            BarChartModel(Unit, 40.0, "", "S"),
            BarChartModel(Unit, 07.0, "Jan 7 # \$7", "S"),
        ),
        currencyCode = "USD",
    )
}
