/*
 * Constraint block that sets a wrapContent element across centralBackground's top edge,
 * horizontally centered on centralBackground.
 */
package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BottomBarViewLambda1_19_1(
    private val centralBackground: ConstrainedLayoutReference,
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // Top and bottom both link to the top edge, centering the element on that edge
        constrainAs.top.linkTo(anchor = centralBackground.top)
        constrainAs.bottom.linkTo(anchor = centralBackground.top)
        // Start and end link to centralBackground's own edges, so the element stays centered over
        // it whatever the element's own width is, and it follows centralBackground when that
        // moves.
        constrainAs.start.linkTo(anchor = centralBackground.start)
        constrainAs.end.linkTo(anchor = centralBackground.end)
        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.wrapContent
    }
}
