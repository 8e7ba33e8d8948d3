/*
 * Maps a backend-sent font description to a Material TextStyle. Only the "native" type is used,
 * with its value naming a typography slot, including the subtitle3 and subtitle4 extensions; any
 * other type or name returns null.
 */
package com.dortaro.supply.backenddriven.attribute

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.dortaro.supply.app.network.response.backenddriven.BDFont
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.font.subtitle4

@Composable
fun BDFont.getBDFont(): TextStyle? {
    val font = this
    return if (font.type == "native") {
        // Matching is exact and case-sensitive, so "H1" or "Body1" fall to else and yield null.
        when (font.value) {
            "h1" -> MaterialTheme.typography.h1
            "h2" -> MaterialTheme.typography.h2
            "h3" -> MaterialTheme.typography.h3
            "h4" -> MaterialTheme.typography.h4
            "h5" -> MaterialTheme.typography.h5
            "h6" -> MaterialTheme.typography.h6
            "body1" -> MaterialTheme.typography.body1
            "body2" -> MaterialTheme.typography.body2
            "subtitle1" -> MaterialTheme.typography.subtitle1
            "subtitle2" -> MaterialTheme.typography.subtitle2
            "subtitle3" -> MaterialTheme.typography.subtitle3
            "subtitle4" -> MaterialTheme.typography.subtitle4
            "caption" -> MaterialTheme.typography.caption
            "overline" -> MaterialTheme.typography.overline
            "button" -> MaterialTheme.typography.button
            else -> null
        }
    } else {
        // Every non-native type ends here, including "hex", which has no meaning for fonts in this
        // mapper.
        null
    }
}
