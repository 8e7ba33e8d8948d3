/*
 * Places a layout element below the flash button, between the flash button's bottom and the
 * parent's bottom, and aligns it to the parent's start with a space_2x margin.
 */
package com.dortaro.supply.core.coreflow

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.dortaro.suppply.ui.space_2x

internal class FlashButtonConstraints(
    private val flashButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            bottom.linkTo(parent.bottom)
            top.linkTo(flashButton.bottom)
            start.linkTo(parent.start, margin = space_2x)
        }
    }
}
