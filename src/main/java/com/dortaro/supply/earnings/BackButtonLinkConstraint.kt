/*
 * Constraint block that anchors an element's start to the back button's end when state.inBackstack
 * is true, otherwise to the parent start, and its top to the parent top.
 */
package com.dortaro.supply.earnings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_8x

internal class BackButtonLinkConstraint(
    private val state: EarningsState,
    private val backButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * inBackstack is read on each invocation, not captured at construction.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        // Follow the back button when it is shown, otherwise the parent's start
        when {
            state.inBackstack -> constrainAs.start.linkTo(backButton.end, margin = space_2x)
            else -> constrainAs.start.linkTo(constrainAs.parent.start, margin = space_3x)
        }

        // Anchor top to parent
        constrainAs.top.linkTo(constrainAs.parent.top, margin = space_8x)
    }

}
