/*
 * Draws a themed button on top of the Material Button, with background, shape, width, padding and
 * content colors chosen from a ButtonStyle. LimeButton makes the Material button flat and
 * transparent and removes its ripple. It then paints the visible background on an inner Row
 * through setButtonBackground, so the clip from getButtonShape bounds that background. A shared
 * MutableInteractionSource feeds the pressed state into getTextAlpha, which dims the icon and text
 * as press feedback. PRIMARY_MEDIUM is the only style that wraps its width and gets a circular
 * shape.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.suppply.ui.widget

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
import com.dortaro.suppply.ui.color.disabledSmallButtonBackground
import com.dortaro.suppply.ui.color.limeButtonBG
import com.dortaro.suppply.ui.color.limeGradientPrimary
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryBG
import com.dortaro.suppply.ui.color.limeTertiaryText
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_25x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_6x
import com.dortaro.suppply.ui.theme.NoRippleTheme

@Composable
fun LimeButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    style: ButtonStyle,
    painterResource: Painter? = null,
    onClick: () -> Unit = {},
    innerPadding: PaddingValues = PaddingValues(),
) {
    // Providing NoRippleTheme suppresses the press ripple for everything inside, so the alpha
    // change below is the only press feedback.
    CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
        // remember keeps one interaction source across recompositions, so the pressed state read
        // in the content belongs to this Button.
        val interactionSource = remember { MutableInteractionSource() }
        // innerPadding is applied before width and clip, so it stays outside the clipped area.
        // Transparent colors in both states, zero elevation and empty contentPadding let the Row
        // fill the button and supply the only visible background.
        Button(
            modifier = modifier.padding(innerPadding).setButtonWidth(style).clip(getButtonShape(style)),
            enabled = enabled,
            interactionSource = interactionSource,
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                disabledElevation = 0.dp
            ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                disabledBackgroundColor = Color.Transparent
            ),
            onClick = { onClick() },
            contentPadding = PaddingValues(),
        ) {
            // This is true while the pointer is down and triggers recomposition, so alpha goes
            // from 1.0 to 0.5 and back to 1.0 on release.
            val isPressed by interactionSource.collectIsPressedAsState()
            // setButtonWidth is repeated so the Row's background spans the same width as the
            // Button. Vertical padding is space_2_25x for every style.
            Row(
                modifier = Modifier.setButtonWidth(style).setButtonBackground(style, enabled).padding(horizontal = getButtonHorizontalPadding(style), vertical = space_2_25x),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is drawn only when a painter is passed. It is tinted with the text
                // color and marked decorative by the null contentDescription.
                painterResource?.let {
                    Image(
                        modifier = Modifier
                            .padding(end = iconMarginEnd(style))
                            .alpha(getTextAlpha(isPressed))
                            .size(24.dp),
                        painter = painterResource,
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(getTextColor(style, enabled))
                    )
                }
                Text(
                    modifier = Modifier.alpha(getTextAlpha(isPressed)),
                    text = text,
                    color = getTextColor(style, enabled)
                )

            }
        }
    }
}

/**
 * composed is needed because MaterialTheme.colors can only be read in composition. A disabled
 * primary button uses limeTertiaryText, the same color getTextColor gives disabled secondary text.
 */
fun Modifier.setButtonBackground(style: ButtonStyle, enabled: Boolean) =
    composed {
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
 * PRIMARY_MEDIUM sizes to its content; every other style takes the full available width.
 */
internal fun Modifier.setButtonWidth(buttonStyle: ButtonStyle) =
    composed {
        when (buttonStyle) {
            ButtonStyle.PRIMARY_MEDIUM -> {
                wrapContentWidth()
            }
            else -> {
                fillMaxWidth()

            }
        }
    }

/**
 * Primary styles return limeButtonBG whether enabled or not, so for them the disabled look comes
 * only from the background. Because this when has no else, a new ButtonStyle will not compile
 * until it is handled here.
 */
@Composable
fun getTextColor(style: ButtonStyle, enabled: Boolean) = when (style) {
        ButtonStyle.PRIMARY_LARGE, ButtonStyle.PRIMARY_MEDIUM, ButtonStyle.PRIMARY_SMALL -> {
            MaterialTheme.colors.limeButtonBG
        }
        ButtonStyle.SECONDARY_LARGE, ButtonStyle.SECONDARY_SMALL -> {
            if (enabled) {
                MaterialTheme.colors.limePrimary
            } else {
                MaterialTheme.colors.limeTertiaryText
            }
        }
    }

/**
 * CircleShape is a RoundedCornerShape with 50 percent corners, which gives PRIMARY_MEDIUM fully
 * rounded ends; other styles use a space_2_5x radius.
 */
private fun getButtonShape(buttonStyle: ButtonStyle): RoundedCornerShape {
    return when (buttonStyle) {
        ButtonStyle.PRIMARY_MEDIUM -> CircleShape
        else -> RoundedCornerShape(space_2_5x)
    }
}

/**
 * PRIMARY_MEDIUM wraps its width, so the larger space_6x side padding sets its minimum look;
 * fill-width styles only need space_1x.
 */
internal fun getButtonHorizontalPadding(buttonStyle: ButtonStyle): Dp {
    return when (buttonStyle) {
        ButtonStyle.PRIMARY_MEDIUM -> space_6x
        else -> space_1x
    }
}

/**
 * The gap between icon and text shrinks with size: large styles use space_2x, medium space_1_5x
 * and small space_1x.
 */
internal fun iconMarginEnd(style: ButtonStyle) = when(style) {
    ButtonStyle.PRIMARY_LARGE, ButtonStyle.SECONDARY_LARGE -> space_2x
    ButtonStyle.PRIMARY_MEDIUM -> space_1_5x
    ButtonStyle.PRIMARY_SMALL, ButtonStyle.SECONDARY_SMALL -> space_1x
}

/**
 * The same value is applied to both icon and text, so they fade together.
 */
fun getTextAlpha(isPressed: Boolean) = if (isPressed) 0.5f else 1.0f
