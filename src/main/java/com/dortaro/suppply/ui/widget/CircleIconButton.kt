/*
 * Draws a square Material button with a circle shape whose only content is a tinted drawable,
 * centred on a solid-coloured box. The button's own background is transparent, so the inner box
 * supplies the visible fill. The elevated flag picks either the same shadow for every state or no
 * shadow at all.
 */
package com.dortaro.suppply.ui.widget

import androidx.annotation.DrawableRes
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
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_4x

@Composable
fun CircleIconButton(
    modifier: Modifier = Modifier,
    elevated: Boolean = false,
    width: Dp,
    @DrawableRes iconRes: Int,
    iconTint: Color,
    background: Color,
    onClick: () -> Unit = {}
) {
    val buttonShape = CircleShape

    // Both the enabled and disabled fills are transparent, so the Box below is the only visible
    // fill and the colour does not shift between states.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Color.Transparent
    )

    // All three states get the same value, so pressing does not change the shadow; for example,
    // elevated=false gives space_0x in every state.
    val elevation: ButtonElevation = ButtonDefaults.elevation(
        defaultElevation = if (elevated) space_2_5x else space_0x,
        pressedElevation = if (elevated) space_2_5x else space_0x,
        disabledElevation = if (elevated) space_2_5x else space_0x
    )

    // Remembered so the same interaction source is kept across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // Setting size(width, width) forces a square, and zero contentPadding lets the inner Box fill
    // the whole button instead of being inset.
    Button(
        modifier = modifier
            .size(width, width),
        onClick = onClick,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = buttonShape,
        border = null,
        colors = buttonColors,
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
    ) {
        Box(
            modifier = Modifier
                .size(width, width)
                .background(background),
            contentAlignment = Alignment.TopStart,
        ) {
            // wrapContentSize keeps the drawable at its own size, and align(Center) overrides the
            // Box's TopStart alignment so the icon sits in the middle.
            Image(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                painter = painterResource(id = iconRes),
                contentDescription = null,
                colorFilter = ColorFilter.tint(iconTint)
            )
        }
    }
}

@Preview
@Composable
fun CircleIconButtonPreview() {
    CircleIconButton(
        width = space_4x,
        iconRes = R.drawable.ic_close,
        iconTint = Color.Black,
        background = Color.White,
        elevated = false,
    )
}
