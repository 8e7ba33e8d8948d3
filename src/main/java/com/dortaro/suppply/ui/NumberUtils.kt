/*
 * Formatting helpers for ordinal ranks and linear scaling.
 */
package com.dortaro.suppply.ui

/**
 * The teens take th, so 11, 12, 13 and 112 all end in th, while 21 gives 21st and 102 gives 102nd.
 */
fun Int.toRankStr(): String {
    return when {
        this % 10 == 1 && this % 100 != 11 -> "${this}st"
        this % 10 == 2 && this % 100 != 12 -> "${this}nd"
        this % 10 == 3 && this % 100 != 13 -> "${this}rd"
        else -> "${this}th"
    }
}

/**
 * Maps a fraction 0..1 linearly onto outMin..outMax, so 0.5 over 10..30 gives 20.
 */
fun convertRange(fraction: Float, outMin: Int, outMax: Int): Float {
    // Fractions outside 0..1 are not clamped, so 1.5 over 10..30 gives 40.
    return (fraction * (outMax - outMin)) + outMin
}
