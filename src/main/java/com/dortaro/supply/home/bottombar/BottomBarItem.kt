/*
 * Six enum constants; declaration order sets ordinals, MAP 0 through SCAN 5.
 */
package com.dortaro.supply.home.bottombar

enum class BottomBarItem {
    MAP,
    TASKS,
    EARNINGS,
    TOOLS,
    USER,
    SCAN
}
