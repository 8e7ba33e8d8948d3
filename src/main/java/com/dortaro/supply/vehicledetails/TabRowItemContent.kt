/*
 * Renders the label for one tab, chosen by its index, as start-aligned subtitle text with a small
 * bottom padding.
 */
package com.dortaro.supply.vehicledetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.space_0_5x

private class TabRowItemContent(private val index: Int) {
    @Composable
    fun invoke(tab: ColumnScope) {
        val context = LocalContext.current
        // Index 0 gives the vehicle string; every other index, not only 1, gets the history
        // string, so index 2 would also show the history label.
        val text = context.getString(if (index == 0) R.string.vehicle else R.string.history)
        Text(
            text = text,
            modifier = Modifier.padding(bottom = space_0_5x),
            style = MaterialTheme.typography.subtitle3,
            textAlign = TextAlign.Start,
        )
    }
}
