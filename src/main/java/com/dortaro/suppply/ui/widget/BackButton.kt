/*
 * Draws a fixed-size circular back button: a transparent Material Button whose content is a box
 * filled with a theme colour, with a tinted icon centred on it. The caller can pass the icon,
 * elevation, modifier and click handler, and the preview renders it with all defaults.
 */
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
import com.dortaro.suppply.ui.color.circleButtonBg
import com.dortaro.suppply.ui.color.limeOverCircleButtonBG
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_5x

@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    elevation: Dp = space_2_5x,
    onClick: () -> Unit = {}
) {
    // The interaction source is remembered so the same instance survives recomposition and is
    // passed to the Button.
    val interactionSource = remember { MutableInteractionSource() }
    // Default, pressed and disabled elevation all use the same value, so pressing neither raises
    // nor sinks the button; zero content padding lets the inner box fill the whole circle.
    Button(
        onClick = onClick,
        modifier = modifier.size(space_5x, space_5x),
        interactionSource = interactionSource,
        elevation = ButtonDefaults.elevation(
            defaultElevation = elevation,
            pressedElevation = elevation,
            disabledElevation = elevation,
        ),
        shape = CircleShape,
        border = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            disabledBackgroundColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(0.dp, 0.dp),
    ) {
        // The box has the same size as the button and carries the visible fill from the theme,
        // because the button's own background is transparent.
        Box(modifier = Modifier
            .size(space_5x, space_5x)
            .background(color = MaterialTheme.colors.circleButtonBg),
            contentAlignment = Alignment.TopStart) {
            // When icon is null the back-arrow drawable is used, and any drawable shown is tinted
            // with the theme's limeOverCircleButtonBG colour.
            Image(
                painter = painterResource(id = icon ?: R.drawable.ic_back_arrow),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                colorFilter = ColorFilter.tint(color = MaterialTheme.colors.limeOverCircleButtonBG)
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0x00FFFFFF)
@Composable
fun BackButtonPreview() {
    BackButton()
}
