package com.dortaro.supply.map.core.ui

/**
 * Per-type task counts for the map counter. Every count defaults to zero, so a default instance
 * reports itself as not visible.
 */
data class MapTaskCounterViewModel(
    val numTotalTasks: Int = 0,
    val numSwap: Int = 0,
    val numCharge: Int = 0,
    val numMove: Int = 0,
    val numRetrieve: Int = 0,
    val numDeploy: Int = 0,
    val numService: Int = 0,
    val numDropspot: Int = 0,
    val minimize: Boolean = true
) {
    // The total count is not considered; only the per-type counters decide visibility.
    fun isVisible() = numSwap > 0 ||
            numCharge > 0 ||
            numMove > 0 ||
            numRetrieve > 0 ||
            numDeploy > 0 ||
            numService > 0 ||
            numDropspot > 0
}
