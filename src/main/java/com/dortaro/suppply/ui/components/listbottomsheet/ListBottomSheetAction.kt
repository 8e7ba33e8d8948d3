/*
 * Gives list bottom sheet actions a raw value and an optional tint key, which a composable turns
 * into a theme colour.
 */
package com.dortaro.suppply.ui.components.listbottomsheet

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dortaro.suppply.ui.color.limeRed

interface ListBottomSheetAction {
    var tintColor: String?
    val rawValue: String

    companion object {
        const val COLOR_RED = "red"

        @Composable
        fun getColor(color: String?): Color? = when (color) {
            COLOR_RED -> MaterialTheme.colors.limeRed
            else -> null
        }
    }
}
