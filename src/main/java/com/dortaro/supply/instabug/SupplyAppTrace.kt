/*
 * Trace names for map readiness and task icons appearing.
 */
package com.dortaro.supply.instabug

enum class SupplyAppTrace {
    MapReady,
    MapTaskIconAppeared;
}
