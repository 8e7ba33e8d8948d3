/*
 * Describes what a profile icon shows; the only variant is initials on a colored circle.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.ui.graphics.Color

sealed class ProfileIconModel {

    data class InitialsIcon(
        val initials: String,
        val color: Color
    ): ProfileIconModel()
}
