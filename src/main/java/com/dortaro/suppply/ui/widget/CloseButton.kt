/*
 * Draws a fixed-size circular close button with a theme-tinted icon and no ripple on press. The
 * Material Button's own container is transparent, so the visible fill comes from an inner Box
 * painted with backgroundColor and clipped to the button's CircleShape. The elevated flag picks
 * one shadow height that is used in every button state.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeOverCircleButtonBG
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.theme.NoRippleTheme

@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    elevated: Boolean = false,
    backgroundColor: Color = MaterialTheme.colors.limeDarkBG,
    onClick: () -> Unit = {}
) {
    // Remembered so the same interaction source survives recomposition; Button reports its press
    // and hover events into it.
    val interactionSource = remember { MutableInteractionSource() }
    // NoRippleTheme is provided only inside this scope, so other components keep the surrounding
    // ripple theme.
    CompositionLocalProvider(
        LocalRippleTheme provides NoRippleTheme,
    ) {
        // Both enabled and disabled containers are transparent, so the inner Box's backgroundColor
        // is the only fill that shows.
        val buttonColor = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            disabledBackgroundColor = Color.Transparent
        )

        // All three states get the same value, so pressing never changes the shadow; with elevated
        // false every state uses space_0x.
        val elevation = ButtonDefaults.elevation(
            defaultElevation = if (elevated) space_2_5x else space_0x,
            pressedElevation = if (elevated) space_2_5x else space_0x,
            disabledElevation = if (elevated) space_2_5x else space_0x
        )

        // The size is chained after the caller's modifier, and the empty PaddingValues lets the
        // Box fill the whole circle.
        Button(
            onClick = { onClick() },
            modifier = modifier
                .size(
                    width = space_4x,
                    height = space_4x
                ),
            interactionSource = interactionSource,
            elevation = elevation,
            contentPadding = PaddingValues(),
            shape = CircleShape,
            colors = buttonColor
        ) {
            Box(
                modifier = Modifier
                    .size(space_4x, space_4x)
                    .background(backgroundColor),
                contentAlignment = Alignment.TopStart,
            ) {
                // A null contentDescription gives the icon no accessibility label; the tint
                // ignores backgroundColor.
                Image(
                    painterResource(
                        id = R.drawable.ic_close
                    ), contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.Center),
                    colorFilter = ColorFilter.tint(
                        color = MaterialTheme.colors.limeOverCircleButtonBG
                    )
                )
            }
        }
    }
}

@Preview
@Composable
fun CloseButtonPreview() {
    // Renders with the defaults: not elevated, limeDarkBG fill, and a click that does nothing.
    CloseButton()
}
