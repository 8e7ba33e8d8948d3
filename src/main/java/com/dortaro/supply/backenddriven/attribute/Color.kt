package com.dortaro.supply.backenddriven.attribute

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dortaro.supply.app.network.response.backenddriven.BDColor
import com.dortaro.suppply.ui.color.getLimeBlue
import com.dortaro.suppply.ui.color.getLimeDarkBG
import com.dortaro.suppply.ui.color.getLimeLightBG
import com.dortaro.suppply.ui.color.getLimePrimaryText
import com.dortaro.suppply.ui.color.getLimeRed
import com.dortaro.suppply.ui.color.getLimeSecondaryText

/**
 * Returns null for a null color, an unrecognised type, or an unknown native name.
 */
@Composable
fun getBDColor(color: BDColor?): Color? {
    if (color?.type == "native") {
        return when (color.value) {
            "secondary_text" -> MaterialTheme.colors.getLimeSecondaryText()
            "primary_text" -> MaterialTheme.colors.getLimePrimaryText()
            "secondary" -> MaterialTheme.colors.secondary
            "primary" -> MaterialTheme.colors.primary
            "red" -> MaterialTheme.colors.getLimeRed()
            "blue" -> MaterialTheme.colors.getLimeBlue()
            "error" -> MaterialTheme.colors.error
            "light_bg" -> MaterialTheme.colors.getLimeLightBG()
            "dark_bg" -> MaterialTheme.colors.getLimeDarkBG()
            else -> null
        }
    } else if (color?.type == "hex") {
        // parseColor throws IllegalArgumentException on a string it cannot parse, such as one
        // without a leading '#'. A bad hex value therefore fails composition instead of returning
        // null.
        return Color(android.graphics.Color.parseColor(color.value))
    }
    return null
}
