package com.dortaro.suppply.ui.layouts

import androidx.compose.ui.layout.Placeable

/**
 * Measured row wrapper contains list of placeables with their width and height
 */
internal data class MeasuredRow(val items: MutableList<Placeable>, var width: Int, var height: Int)
