package com.dortaro.suppply.ui

fun Int.toRankStr(): String {
    return when {
        this % 10 == 1 && this % 100 != 11 -> "${this}st"
        this % 10 == 2 && this % 100 != 12 -> "${this}nd"
        this % 10 == 3 && this % 100 != 13 -> "${this}rd"
        else -> "${this}th"
    }
}

/**
 * Maps 0..1 linearly onto min..max, so 0.5 over 10..30 gives 20.
 */
fun Float.convertRange(min: Int, max: Int): Float {
    return (this * (max - min)) + min
}
