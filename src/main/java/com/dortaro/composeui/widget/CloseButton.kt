/*
 * Draws a round close button with a fixed size. A Material Button is given transparent colors and
 * no content padding. It holds a Box painted with the caller's background color, and a tinted
 * close icon sits in the center of that Box. Ripple feedback is turned off for the whole subtree
 * by providing NoRippleTheme through a composition local. The elevated flag chooses one shadow
 * depth, which is used for every button state.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.composeui.widget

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

import com.dortaro.composeui.R
import com.dortaro.composeui.space_0x
import com.dortaro.composeui.space_2_5x
import com.dortaro.composeui.space_4x
import com.dortaro.composeui.color.limeDarkBG
import com.dortaro.composeui.color.limeOverCircleButtonBG
import com.dortaro.composeui.theme.NoRippleTheme

@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    elevated: Boolean = false,
    backgroundColor: Color = MaterialTheme.colors.limeDarkBG,
    onClick: () -> Unit = {}
)  {

    // Remembered so the same source survives recomposition and keeps tracking the button's press
    // state.
    val interactionSource = remember { MutableInteractionSource() }

    // Hide ripple effect
    CompositionLocalProvider(
        LocalRippleTheme provides NoRippleTheme
    ) {

        // Transparent in both enabled and disabled states, so the only visible fill is the Box's
        // backgroundColor.
        val colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            disabledBackgroundColor = Color.Transparent)

        // All three states get the same value, so the shadow never shifts on press; for example,
        // elevated = true gives space_2_5x throughout.
        val elevation = ButtonDefaults.elevation(
            defaultElevation = if (elevated) space_2_5x else space_0x,
            pressedElevation = if (elevated) space_2_5x else space_0x,
            disabledElevation = if (elevated) space_2_5x else space_0x,
        )

        val hitSize = space_4x

        Button(
            modifier = modifier.size(hitSize, hitSize),
            onClick = {
                onClick()
            },
            interactionSource = interactionSource,
            elevation = elevation,
            shape = CircleShape,
            colors = colors,
            contentPadding = PaddingValues()
        ) {

            // Matches hitSize and, with empty contentPadding, lets the background cover the whole
            // circular button.
            val size = space_4x

            Box(modifier = Modifier
                .size(size, size)
                .background(backgroundColor)) {

                // Null contentDescription gives the icon no accessibility label, and the icon is
                // tinted with limeOverCircleButtonBG.
                Image(painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.Center),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.limeOverCircleButtonBG))
            }
        }
    }
}

@Composable
fun CloseButtonPreview(){
    // Uses all defaults: not elevated, limeDarkBG background, and a click that does nothing.
    CloseButton()
}
