/*
 * Draws a circular Material button of fixed size whose background stays transparent in every
 * state, with no border and no content padding, and which passes clicks to the caller's lambda;
 * the preview shows it with default arguments.
 */
package com.dortaro.suppply.ui.widget.phonenumberinput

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
import androidx.compose.ui.unit.dp
import com.dortaro.suppply.ui.space_0_5x
import com.dortaro.suppply.ui.space_8x

@Composable
fun ScanButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Button(
        modifier = modifier.size(width = space_8x, height = space_8x),
        onClick = onClick,
        interactionSource = remember {
            // remember keeps one interaction source across recompositions, so press state is not
            // lost.
            MutableInteractionSource()
        },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            disabledBackgroundColor = Color.Transparent,
        ),
        elevation = ButtonDefaults.elevation(
            defaultElevation = space_0_5x,
            pressedElevation = space_0_5x,
            disabledElevation = space_0_5x,
        ),
        shape = CircleShape,
        border = null,
        contentPadding = PaddingValues(0.dp),
    ) {
    }
}

@Preview
@Composable
fun ScanButtonPreview() {
    ScanButton()
}
