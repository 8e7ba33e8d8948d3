/*
 * Draws the thin themed divider that separates the earnings summary's sections.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.space_0_125x
import com.dortaro.suppply.ui.space_2x

/**
 * The separator between the summary's sections.
 */
@Composable
internal fun HorizontalLine() {
    // Padding comes outside the divider, so the space_2x gaps above and below add to its height
    // without thickening the line.
    Divider(
        modifier = Modifier.padding(vertical = space_2x),
        color = MaterialTheme.colors.limeSeparator,
        thickness = space_0_125x
    )
}
