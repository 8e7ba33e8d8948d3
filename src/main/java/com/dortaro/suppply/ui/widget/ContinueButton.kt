/*
 * Draws a circular Material button with a transparent background, the same elevation in every
 * state and no label or icon, sized to space_10x in both directions. The caller supplies the
 * modifier and the click handler.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.dortaro.suppply.ui.space_10x
import com.dortaro.suppply.ui.space_3x

@Composable
fun ContinueButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Remembered so the same interaction source survives recomposition instead of being recreated
    // on each pass.
    val interactionSource = remember { MutableInteractionSource() }
    // Both the enabled and disabled backgrounds are transparent, so enabling or disabling the
    // button does not change its fill.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Color.Transparent,
    )

    // Default, pressed and disabled elevations are all space_3x, so pressing gives no elevation
    // change. Empty padding and content leave only the circular shape.
    Button(
        contentPadding = PaddingValues(),
        border = null,
        colors = buttonColors,
        elevation = ButtonDefaults.elevation(
            defaultElevation = space_3x,
            pressedElevation = space_3x,
            disabledElevation = space_3x
        ),
        interactionSource = interactionSource,
        shape = CircleShape,
        onClick = { onClick() },
        modifier = modifier
            .size(
                width = space_10x,
                height = space_10x,
            ),
        content = { }
    )
}

@Preview
@Composable
fun ContinueButtonPreview() {
    // Renders with the default modifier and a no-op click handler.
    ContinueButton()
}
