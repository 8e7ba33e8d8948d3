/*
 * Constraint block that pins an element to the parent's bottom and stretches it from the parent's
 * start to centralBackground's start, at a fixed height of space_10x.
 */
package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_10x

internal class BottomBarViewLambda1_1_1(
    private val centralBackground: ConstrainedLayoutReference,
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom)
        constrainAs.start.linkTo(anchor = constrainAs.parent.start)
        constrainAs.end.linkTo(anchor = centralBackground.start)
        // fillToConstraints ties the width to centralBackground's position, so the element fills
        // whatever space lies on its start side.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.value(space_10x)
    }
}
