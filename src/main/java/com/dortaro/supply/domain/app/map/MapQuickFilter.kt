/*
 * Quick filters are bit flags 1, 2 and 4, so a selection is their sum. totalValue returns 7,
 * meaning all are selected.
 */
package com.dortaro.supply.domain.app.map

enum class MapQuickFilter(val value: Int) {
    TASKS(1),
    HOTSPOTS(2),
    RESERVED(4);

    companion object {
        fun totalValue(): Int {
            var total = 0
            MapQuickFilter.values().forEach {
                total += it.value
            }
            return total
        }

        fun isSelected(filter: MapQuickFilter, total: Int): Boolean {
            return when (filter) {
                // Parsed as (value and total) > 0. For example, total 5 selects TASKS and
                // RESERVED, while HOTSPOTS gives 2 and 5 = 0, which is false.
                TASKS -> TASKS.value and total > 0
                HOTSPOTS -> HOTSPOTS.value and total > 0
                RESERVED -> RESERVED.value and total > 0
            }
        }
    }
}
