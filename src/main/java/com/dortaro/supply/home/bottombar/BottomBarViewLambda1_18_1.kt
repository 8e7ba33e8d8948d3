/*
 * Constraint block that places a wrapContent element on the parent's bottom edge, in the
 * horizontal span between leftBackground's end and rightBackground's start.
 */
package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BottomBarViewLambda1_18_1(
    private val leftBackground: ConstrainedLayoutReference,
    private val rightBackground: ConstrainedLayoutReference,
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom)
        constrainAs.start.linkTo(anchor = leftBackground.end)
        // Linking both sides centers the element in that span, and it does not stretch because its
        // width is wrapContent.
        constrainAs.end.linkTo(anchor = rightBackground.start)
        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.wrapContent
    }
}
