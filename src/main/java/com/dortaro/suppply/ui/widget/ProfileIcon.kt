/*
 * Draws a circular avatar from a ProfileIconModel. The composable branches on the model's variant
 * and fills a circle with the model's color. It then sizes white initials from the width that the
 * caller's modifier gives it.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.text.take

/**
 * The font size is this fraction of the available width, so a 100.dp box renders the initials at
 * 50.sp.
 */
private const val textScale = 0.5f

@Composable
fun ProfileIcon(
    modifier: Modifier = Modifier,
    model: ProfileIconModel
) {
    when(model) {
        is ProfileIconModel.InitialsIcon -> {
            Box(
                modifier = modifier.background(model.color, shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                BoxWithConstraints {
                    // Only the first two characters show, so "ABC" displays as "AB". The numeric
                    // dp value of maxWidth is reused directly as sp, and this explicit fontSize
                    // overrides the h5 size.
                    Text(
                        text = model.initials.take(2),
                        color = Color.White,
                        fontSize = (maxWidth.value * textScale).sp,
                        style = MaterialTheme.typography.h5,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun ProfileIconPreview() {
    ProfileIcon(
        modifier = Modifier.size(100.dp),
        model = ProfileIconModel.InitialsIcon(initials = "AB", color = Color.Black)
    )
}
