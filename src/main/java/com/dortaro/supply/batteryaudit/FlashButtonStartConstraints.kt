/*
 * Places an element in the gap under the flash button, with its start space_2x from the parent's
 * start. Linking both top and bottom centres it vertically in that gap.
 */
package com.dortaro.supply.batteryaudit

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.dortaro.suppply.ui.space_2x

internal class FlashButtonStartConstraints(
    private val flashButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.top.linkTo(flashButton.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start, space_2x)
    }
}
