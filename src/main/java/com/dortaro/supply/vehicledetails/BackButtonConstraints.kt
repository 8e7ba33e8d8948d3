/*
 * Stretches an element across its parent's full width and aligns it vertically with a given back
 * button.
 */
package com.dortaro.supply.vehicledetails

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BackButtonConstraints(private val backButton: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Linking both top and bottom to the button centres this element on the button's height.
        constrainAs.top.linkTo(backButton.top)
        constrainAs.bottom.linkTo(backButton.bottom)
    }
}
