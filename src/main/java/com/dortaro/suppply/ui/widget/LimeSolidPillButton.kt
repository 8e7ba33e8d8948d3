/*
 * Draws a pill-shaped toggle chip whose selection lives in a caller-owned MutableState. A tap
 * flips that state and then calls onClick. Because the body reads selected.value, any change to
 * it, from a tap or from the caller, recomposes the chip. The background and text colors both come
 * from that one flag.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortaro.suppply.ui.color.limeGradientPrimary
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.space_10x
import com.dortaro.suppply.ui.space_1_25x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.theme.NoRippleTheme

@Preview
@Composable
fun LimeSolidPillButtonPreview() {
    // The selection is seeded with true, so the preview shows the selected colors.
    LimeSolidPillButton(
        modifier = Modifier,
        text = "text",
        selected = remember { mutableStateOf(true) },
        onClick = {},
        margin = PaddingValues()
    )
}

@Composable
fun LimeSolidPillButton(
    modifier: Modifier = Modifier,
    text: String = "",
    selected: MutableState<Boolean>,
    onClick: () -> Unit = {},
    margin: PaddingValues = PaddingValues(0.dp, 0.dp)
) {
    // Taps show no ripple, so the color swap is the only visual feedback.
    CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
        Box(
            modifier = modifier
                .padding(margin)
                .wrapContentWidth()
                .wrapContentHeight()
                .clickable {
                    // Toggle the selection before notifying the caller
                    selected.value = !selected.value
                    // When onClick runs, selected already holds the flipped value.
                    onClick()
                }
                .clip(RoundedCornerShape(space_10x))
                .setBackgroundColor(selected.value)
                .padding(horizontal = space_2_5x, vertical = space_1_25x),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = text,
                modifier = Modifier.wrapContentWidth(),
                color = textColor(selected.value),
                style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}

@Composable
private fun textColor(selected: Boolean): Color {
    // The text colors mirror the fills: selected text uses limeLightBG, which is also the
    // unselected background color.
    return if (selected) MaterialTheme.colors.limeLightBG else MaterialTheme.colors.limePrimaryText
}

/**
 * composed is needed because MaterialTheme.colors can only be read during composition.
 */
private fun Modifier.setBackgroundColor(isSelected: Boolean): Modifier = composed {
    if (isSelected) {
        background(MaterialTheme.colors.limeGradientPrimary)
    } else {
        background(MaterialTheme.colors.limeLightBG)
    }
}
