/*
 * Renders a tab's title as start-aligned h4 text with a small bottom padding.
 */
package com.dortaro.supply.map.filter

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.dortaro.suppply.ui.space_0_5x

internal class TabTitle(
    private val title: String,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = space_0_5x),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h4,
        )
    }
}
