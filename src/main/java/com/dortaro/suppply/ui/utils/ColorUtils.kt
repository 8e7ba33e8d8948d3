/*
 * Converts hex text without a leading hash, such as "FF0000", to a Compose Color; parseColor
 * throws on invalid input.
 */
package com.dortaro.suppply.ui.utils

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color

fun hexToJetpackColor(
    colorString: String,
): Color =
    Color(AndroidColor.parseColor("#$colorString"))
