package com.dortaro.suppply.ui.utils

import androidx.compose.ui.unit.Dp

/**
 * Function forms of Int.px and Dp.px (pixels at the system display density), as callers use them.
 */
fun getPx(dp: Int): Int = dp.px

fun getPx(dp: Dp): Int = dp.px

/** The pixel size as a Float, for drawing APIs. */
fun Dp.getPx(): Float = px.toFloat()
