/*
 * Buckets a display's densityDpi into a density qualifier label, testing upper bounds in ascending
 * order so the first matching bucket wins.
 */
package com.dortaro.apm.impl.util

import android.util.DisplayMetrics

object DensityUtil {
    fun DisplayMetrics.getDensityDpiString(): String {
        return when {
            // Only an exact DENSITY_LOW gives ldpi, so 100 falls to mdpi. Likewise 280 gives
            // xhdpi, and anything above 640 gives unknown.
            densityDpi == DisplayMetrics.DENSITY_LOW -> {
                "ldpi"
            }
            densityDpi <= DisplayMetrics.DENSITY_MEDIUM -> {
                "mdpi"
            }
            densityDpi <= DisplayMetrics.DENSITY_HIGH -> {
                "hdpi"
            }
            densityDpi <= DisplayMetrics.DENSITY_XHIGH -> {
                "xhdpi"
            }
            densityDpi <= DisplayMetrics.DENSITY_XXHIGH -> {
                "xxhdpi"
            }
            densityDpi <= DisplayMetrics.DENSITY_XXXHIGH -> {
                "xxxhdpi"
            }
            else -> {
                "unknown"
            }
        }
    }
}
