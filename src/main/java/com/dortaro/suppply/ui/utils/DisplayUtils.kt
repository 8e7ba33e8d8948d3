/*
 * Converts between pixels and dp using the system display density, truncating toward zero.
 */
package com.dortaro.suppply.ui.utils

import android.content.res.Resources
import androidx.compose.ui.unit.Dp

val Int.dp: Int
    get() {
        val metrics = Resources.getSystem().displayMetrics
        // At density 2.75, 100 px gives 36 dp, because 36.36 is truncated.
        return (this / metrics.density).toInt()
    }

val Int.px: Int
    get() {
        val metrics = Resources.getSystem().displayMetrics
        // At density 2.75, 10 dp gives 27 px, because 27.5 is truncated.
        return (this * metrics.density).toInt()
    }

val Dp.px: Int
    get() {
        val metrics = Resources.getSystem().displayMetrics
        return (this.value * metrics.density).toInt()
    }
