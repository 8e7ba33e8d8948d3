/*
 * Lays out one filter section as a full-width column with the subtitle at the top start and the
 * caller's content below it.
 */
package com.dortaro.supply.map.filter.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun MapFilterSection(
    subtitle: String,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MapFilterSubtitle(subtitle)
        // Runs inside the column, so children it emits stack vertically under the subtitle.
        content()
    }
}
