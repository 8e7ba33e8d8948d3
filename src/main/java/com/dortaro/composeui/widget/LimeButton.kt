/*
 * Draws a styled Compose button. A Material Button made transparent, flat and ripple-free only
 * handles clicks and presses, and an inner Row paints the visible background, padding, optional
 * tinted icon and text. A ButtonStyle value picks the width, corner shape, padding, icon gap,
 * background and text color through small `when`-based helpers. The press state, read from the
 * interaction source shared with the Button, dims the icon and text to half alpha while held.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.composeui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dortaro.composeui.color.disabledSmallButtonBackground
import com.dortaro.composeui.color.limeButtonBG
import com.dortaro.composeui.color.limeGradientPrimary
import com.dortaro.composeui.color.limePrimary
import com.dortaro.composeui.color.limePrimaryBG
import com.dortaro.composeui.color.limeTertiaryText
import com.dortaro.composeui.space_1_5x
import com.dortaro.composeui.space_1x
import com.dortaro.composeui.space_2_25x
import com.dortaro.composeui.space_2_5x
import com.dortaro.composeui.space_2x
import com.dortaro.composeui.space_6x
import com.dortaro.composeui.theme.NoRippleTheme

/**
 * Alpha for the icon and text while the button is released; getTextAlpha switches to HALF_ALPHA
 * while it is pressed.
 */
private const val FULLY_ALPHA = 1f
private const val HALF_ALPHA = .5f

@Composable
fun LimeButton(
        modifier: Modifier = Modifier,
        text: String,
        enabled: Boolean = true,
        buttonStyle: ButtonStyle,
        painterResource: Painter? = null,
        onClick: () -> Unit = {},
        margin: PaddingValues = PaddingValues()
) {
    // With NoRippleTheme provided, the press ripple is removed for everything inside, so the
    // half-alpha dimming is the only press feedback shown.
    CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
        // Remembered so the same source survives recomposition; it goes to Button and is also read
        // below for isPressed, which ties the dimming to this button's own presses.
        val interactionSource = remember { MutableInteractionSource() }
        // Both states are transparent so Button paints nothing under the Row; the enabled and
        // disabled looks come only from setButtonBackground.
        val buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                disabledBackgroundColor = Color.Transparent
        )
        // Empty content padding lets the Row reach the button's edges; spacing is applied inside
        // the Row instead.
        val padding: PaddingValues = PaddingValues()
        // Zero in every state, so no shadow appears or changes on press.
        val buttonElevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                disabledElevation = 0.dp
        )

        // The margin padding comes before width and clip, so it stays outside the clipped shape,
        // and the Row's background is cut to that shape.
        Button(
                onClick = { onClick() },
                modifier = modifier
                        .padding(margin)
                        .setButtonWidth(buttonStyle)
                        .clip(getButtonShape(buttonStyle)),
                enabled = enabled,
                elevation = buttonElevation,
                colors = buttonColors,
                contentPadding = padding,
                interactionSource = interactionSource
        ) {
            // Read inside the content lambda so icon and text recompose when the press state
            // changes; true only while held.
            val isPressed by interactionSource.collectIsPressedAsState()
            // The Row repeats setButtonWidth so its background spans the same width as the button;
            // the vertical padding is the same for every style.
            Row(
                    modifier = Modifier
                            .setButtonWidth(buttonStyle)
                            .setButtonBackground(buttonStyle, enabled)
                            .padding(
                                    horizontal = getButtonHorizontalPadding(buttonStyle),
                                    vertical = space_2_25x
                            ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is drawn only when a painter is given, tinted with the text color at a
                // fixed 24dp.
                painterResource?.let {
                    val color = getTextColor(buttonStyle, enabled)
                    Image(
                            painter = painterResource,
                            modifier = Modifier
                                    .padding(end = iconMarginEnd(buttonStyle))
                                    .alpha(getTextAlpha(isPressed))
                                    .size(24.dp),
                            colorFilter = ColorFilter.tint(color),
                            contentDescription = null
                    )
                }
                val textColor = getTextColor(buttonStyle, enabled)
                Text(
                        text = text,
                        modifier = Modifier.alpha(getTextAlpha(isPressed)),
                        color = textColor
                )
            }
        }
    }

}

/**
 * The `when` is the lambda's result, so every ButtonStyle needs a branch. For example,
 * PRIMARY_SMALL disabled gets limeTertiaryText, and SECONDARY_LARGE enabled gets limePrimaryBG.
 */
fun Modifier.setButtonBackground(style: ButtonStyle, enabled: Boolean) = composed {
    when (style) {
        ButtonStyle.PRIMARY_LARGE, ButtonStyle.PRIMARY_MEDIUM, ButtonStyle.PRIMARY_SMALL -> {
            if (enabled) {
                background(MaterialTheme.colors.limeGradientPrimary)
            } else {
                background(MaterialTheme.colors.limeTertiaryText)
            }
        }
        ButtonStyle.SECONDARY_LARGE, ButtonStyle.SECONDARY_SMALL -> {
            if (enabled) {
                background(MaterialTheme.colors.limePrimaryBG)
            } else {
                background(MaterialTheme.colors.disabledSmallButtonBackground)
            }
        }
    }
}

/**
 * Only PRIMARY_MEDIUM wraps its content; every other style fills the available width.
 */
private fun Modifier.setButtonWidth(buttonStyle: ButtonStyle) = composed {
    when (buttonStyle) {
        ButtonStyle.PRIMARY_MEDIUM -> wrapContentWidth()
        else -> fillMaxWidth()
    }
}

/**
 * Primary styles return limeButtonBG whether enabled or not; secondary styles switch, so
 * SECONDARY_SMALL disabled returns limeTertiaryText.
 */
@Composable
fun getTextColor(style: ButtonStyle, enabled: Boolean): Color {
    return when (style) {
        ButtonStyle.PRIMARY_LARGE, ButtonStyle.PRIMARY_MEDIUM, ButtonStyle.PRIMARY_SMALL ->
            MaterialTheme.colors.limeButtonBG
        ButtonStyle.SECONDARY_LARGE, ButtonStyle.SECONDARY_SMALL ->
            if (enabled) MaterialTheme.colors.limePrimary else MaterialTheme.colors.limeTertiaryText
    }
}

/**
 * CircleShape is a RoundedCornerShape with fully rounded corners, so PRIMARY_MEDIUM becomes a
 * pill; the others get space_2_5x corners.
 */
private fun getButtonShape(buttonStyle: ButtonStyle):RoundedCornerShape {
    return when(buttonStyle) {
        ButtonStyle.PRIMARY_MEDIUM -> CircleShape
        else -> RoundedCornerShape(space_2_5x)
    }
}

/**
 * PRIMARY_MEDIUM wraps its content, so this padding sets how wide it is around the text;
 * full-width styles only need a small inset.
 */
private fun getButtonHorizontalPadding(buttonStyle: ButtonStyle): Dp{
    return when(buttonStyle){
        ButtonStyle.PRIMARY_MEDIUM -> space_6x
        else -> space_1x
    }
}

/**
 * There is no else branch, so a new style must choose its own gap between icon and text here.
 */
private fun iconMarginEnd(buttonStyle: ButtonStyle): Dp{
    return when(buttonStyle){
        ButtonStyle.PRIMARY_LARGE -> space_2x
        ButtonStyle.PRIMARY_MEDIUM -> space_1_5x
        ButtonStyle.PRIMARY_SMALL -> space_1x
        ButtonStyle.SECONDARY_LARGE -> space_2x
        ButtonStyle.SECONDARY_SMALL -> space_1x
    }
}

/**
 * Returns 0.5 while pressed and 1 otherwise, applied to both the icon and the text.
 */
fun getTextAlpha(isPressed: Boolean): Float {
    return if (isPressed) HALF_ALPHA else FULLY_ALPHA
}
