/*
 * Constraint lambda that places an element between the flash button's bottom edge and the parent's
 * bottom, spaced space_2x from the parent's end.
 */
package com.dortaro.supply.core.coreflow

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.dortaro.suppply.ui.space_2x

class BelowFlashConstraints(private val flashButton: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        bottom.linkTo(parent.bottom)
        top.linkTo(flashButton.bottom)
        end.linkTo(parent.end, space_2x)
    }
}
