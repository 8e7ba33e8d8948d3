/*
 * Names the two places a slider's label can go: lower or upper.
 */
package com.dortaro.suppply.ui.widget

enum class SliderLabelPosition {
    Lower,
    Upper;
}
