/*
 * Draws a filter section heading in the theme's overline style and mapFilterOverline colour. The
 * space_1x bottom padding is added after the caller's modifier, so any modifiers the caller passes
 * apply first.
 */
package com.dortaro.supply.map.filter.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.suppply.ui.color.mapFilterOverline
import com.dortaro.suppply.ui.space_1x

@Composable
fun MapFilterSubtitle(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier.padding(
            bottom = space_1x
        ),
        color = MaterialTheme.colors.mapFilterOverline,
        style = MaterialTheme.typography.overline
    )
}
