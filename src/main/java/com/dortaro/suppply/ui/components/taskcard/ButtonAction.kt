/*
 * Defines the three button actions used in the task card package.
 */
package com.dortaro.suppply.ui.components.taskcard

enum class ButtonAction {
    DROPOFF, START, OKAY
}
