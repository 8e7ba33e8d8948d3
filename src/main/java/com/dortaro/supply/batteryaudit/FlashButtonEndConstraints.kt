/*
 * Places an element in the gap under the flash button, with its end space_2x from the parent's
 * end. Linking both top and bottom centres it vertically in that gap.
 */
package com.dortaro.supply.batteryaudit

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.dortaro.suppply.ui.space_2x

internal class FlashButtonEndConstraints(
    private val flashButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.top.linkTo(flashButton.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end, space_2x)
    }
}
