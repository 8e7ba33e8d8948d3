/*
 * Turns a backend-sent color description into a Compose Color. A "native" type maps a palette name
 * to the current MaterialTheme colors, a "hex" type is parsed from its string, and anything else
 * yields null.
 */
package com.dortaro.supply.backenddriven.attribute

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dortaro.supply.app.network.response.backenddriven.BDColor
import com.dortaro.suppply.ui.color.limeBlue
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.color.limeSecondaryText

@Composable
fun BDColor?.getBDColor(): Color? {
    val color = this
    // A null receiver makes color?.type null, so neither branch matches and the function returns
    // null.
    if (color?.type == "native") {
        return when (color.value) {
            "secondary_text" -> MaterialTheme.colors.limeSecondaryText
            "primary_text" -> MaterialTheme.colors.limePrimaryText
            "secondary" -> MaterialTheme.colors.secondary
            "primary" -> MaterialTheme.colors.primary
            "red" -> MaterialTheme.colors.limeRed
            "blue" -> MaterialTheme.colors.limeBlue
            "error" -> MaterialTheme.colors.error
            "light_bg" -> MaterialTheme.colors.limeLightBG
            "dark_bg" -> MaterialTheme.colors.limeDarkBG
            else -> null
        }
    } else if (color?.type == "hex") {
        // For example, "#FF0000" becomes opaque red. parseColor throws IllegalArgumentException on
        // text it cannot parse, and nothing here catches it.
        return Color(android.graphics.Color.parseColor(color.value))
    }
    return null
}
