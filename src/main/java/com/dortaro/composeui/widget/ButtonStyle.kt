/*
 * Declares the set of size and emphasis variants available to buttons.
 */
package com.dortaro.composeui.widget

enum class ButtonStyle{
    PRIMARY_LARGE,
    PRIMARY_MEDIUM,
    PRIMARY_SMALL,
    SECONDARY_LARGE,
    SECONDARY_SMALL,
}
