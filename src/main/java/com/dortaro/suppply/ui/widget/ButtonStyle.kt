/*
 * Lists button variants by emphasis and size; secondary has no medium.
 */
package com.dortaro.suppply.ui.widget

enum class ButtonStyle {
    PRIMARY_LARGE,
    PRIMARY_MEDIUM,
    PRIMARY_SMALL,
    SECONDARY_LARGE,
    SECONDARY_SMALL,
}
