/*
 * Pins an element to its parent's top-start corner, inset by space_3x from the start edge and
 * space_8x from the top.
 */
package com.dortaro.supply.vehicledetails

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_8x

private class HeaderSpacingConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, space_3x)
        constrainAs.top.linkTo(constrainAs.parent.top, space_8x)
    }
}
