/*
 * Draws a themed slider inside a ConstraintLayout. It is either a single-thumb Slider or a
 * two-thumb RangeSlider, with optional text labels under its two ends. The selection lives in the
 * caller's currentRange state. Each drag overwrites that state before the optional onValueChange
 * callback fires, so the labels recompose from the same state. The track bounds come from
 * rangeLimit, and calculatingSteps turns those bounds and the increment into the stop count that
 * both sliders use.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.material.MaterialTheme
import androidx.compose.material.RangeSlider
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_5x

/**
 * Callers own both MutableState values. This function writes only currentRange, and it reads
 * rangeLimit on each recomposition, so a new rangeLimit re-derives valueRange and steps.
 */
@Composable
fun LimeRangeSlider(
    modifier: Modifier = Modifier,
    startType: BoundType,
    currentRange: MutableState<ClosedFloatingPointRange<Float>>,
    rangeLimit: MutableState<ClosedFloatingPointRange<Float>>,
    increment: Int,
    showText: Boolean = false,
    labelTextOf: ((Float, SliderLabelPosition) -> String)? = null,
    onValueChange: ((ClosedFloatingPointRange<Float>) -> Unit)? = null
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        val (sliderRef, startLabelRef, endLabelRef) = createRefs()

        // With BoundType.NONE only the upper end is draggable: each change keeps the current start
        // and replaces endInclusive, so the range start stays where the caller put it.
        if (startType == BoundType.NONE) {
            Slider(
                value = currentRange.value.endInclusive,
                onValueChange = { onEnd ->
                    val start = currentRange.value.start
                    currentRange.value = start..onEnd
                    onValueChange?.invoke(start..onEnd)
                },
                modifier = Modifier.constrainAs(sliderRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                steps = calculatingSteps(rangeLimit.value, increment),
                valueRange = rangeLimit.value,
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colors.limePrimary,
                    activeTrackColor = MaterialTheme.colors.limePrimary,
                    activeTickColor = MaterialTheme.colors.limePrimary,

                    inactiveTrackColor = MaterialTheme.colors.limeDarkBG,
                    inactiveTickColor = MaterialTheme.colors.limeDarkBG
                ),
            )
        } else {
            // Any other BoundType hands the whole range to RangeSlider, which moves both ends and
            // passes the new pair straight through.
            RangeSlider(
                value = currentRange.value,
                onValueChange = { onStartEnd ->
                    currentRange.value = onStartEnd
                    onValueChange?.invoke(onStartEnd)
                },
                modifier = Modifier.constrainAs(sliderRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                steps = calculatingSteps(rangeLimit.value, increment),
                valueRange = rangeLimit.value,
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colors.limePrimary,
                    activeTrackColor = MaterialTheme.colors.limePrimary,
                    activeTickColor = MaterialTheme.colors.limePrimary,

                    inactiveTrackColor = MaterialTheme.colors.limeDarkBG,
                    inactiveTickColor = MaterialTheme.colors.limeDarkBG
                ),
            )
        }

        if (showText) {
            // labelTextOf formats each end when it is given, tagged Lower or Upper. A null
            // callback falls back to Float.toString, so 2.5f shows as 2.5.
            Text(
                text = labelTextOf?.invoke(currentRange.value.start, SliderLabelPosition.Lower)
                    ?: currentRange.value.start.toString(),
                modifier = Modifier.constrainAs(startLabelRef) {
                    // The space_5x top margin pushes both labels below the slider, which is
                    // anchored at the parent top, and the start and end links pin them to opposite
                    // edges.
                    top.linkTo(parent.top, space_5x)

                    start.linkTo(parent.start, space_1x)
                },
                color = MaterialTheme.colors.limeSecondaryText,
                style = MaterialTheme.typography.overline,
            )

            Text(
                text = labelTextOf?.invoke(currentRange.value.endInclusive, SliderLabelPosition.Upper)
                    ?: currentRange.value.endInclusive.toString(),
                modifier = Modifier.constrainAs(endLabelRef) {
                    top.linkTo(parent.top, space_5x)

                    end.linkTo(parent.end, space_1x)
                },
                color = MaterialTheme.colors.limeSecondaryText,
                style = MaterialTheme.typography.overline,
            )
        }
    }
}

/**
 * Counts the stops between the track ends for an increment measured in hundredths of a unit.
 * Example: 0f..10f with increment 50 gives (1000 - 0) / 50 - 1 = 19 steps, which is 21 positions
 * 0.5 apart.
 */
private fun calculatingSteps(
    rangeLimit: ClosedFloatingPointRange<Float>,
    increment: Int
): Int {
    // The scaled difference is truncated by toInt before the integer division, so any remainder is
    // dropped rather than adding a partial step.
    val numberIncrements =
        (((rangeLimit.endInclusive * 100) - (rangeLimit.start * 100)).toInt() / increment) - 1

    // Zero or negative counts, as when the range is no wider than two increments, clamp to 0,
    // which Compose treats as a continuous slider.
    return if (numberIncrements <= 0) 0 else numberIncrements
}
