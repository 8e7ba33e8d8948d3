/*
 * Constraint block that pins an element to the parent's bottom and spans it from
 * centralBackground's end to the parent's end, at a fixed height of space_10x.
 */
package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_10x

internal class BottomBarViewLambda1_10_1(
    private val centralBackground: ConstrainedLayoutReference,
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom)
        constrainAs.end.linkTo(anchor = constrainAs.parent.end)
        constrainAs.start.linkTo(anchor = centralBackground.end)
        // The width is the whole gap between the two horizontal links.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.value(space_10x)
    }
}
