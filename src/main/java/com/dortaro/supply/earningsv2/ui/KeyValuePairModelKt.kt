/*
 * Draws a KeyValuePairModel as one full-width row, with the key at the start and the value at the
 * end. The bold flag picks one text style for both texts. An optional color replaces the theme's
 * limePrimaryText for both.
 */
@file:JvmName("KeyValuePairModelKt")

package com.dortaro.supply.earningsv2.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign

import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.font.subtitle3

@Composable
fun KeyValuePairView(
    modifier: Modifier = Modifier,
    model: KeyValuePairModel,
    color: Color? = null,
    onClick: () -> Unit = {}
) {
    // Key and value share this style, so a bold row turns both texts into subtitle3 together.
    val style = if (model.bold) {
        MaterialTheme.typography.subtitle3
    } else {
        MaterialTheme.typography.body2
    }
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only the key carries the click handler, and it stays clickable even with the default
        // no-op lambda.
        Text(
            modifier = Modifier.clickable { onClick() },
            text = model.key.getText(LocalContext.current),
            color = color ?: MaterialTheme.colors.limePrimaryText,
            style = style,
            textAlign = TextAlign.Start
        )
        // The key is measured first at its natural width, so fillMaxWidth takes the rest of the
        // row and End alignment pushes the value to the far edge.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = model.value.getText(LocalContext.current),
            color = color ?: MaterialTheme.colors.limePrimaryText,
            style = style,
            textAlign = TextAlign.End
        )
    }
}
