/*
 * Constraint block for a space_3x square set space_2_5x below leftBackground's top, between the
 * parent's start and taskButton's start.
 */
package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_3x

internal class BottomBarViewLambda1_2_1(
    private val leftBackground: ConstrainedLayoutReference,
    private val taskButton: ConstrainedLayoutReference,
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor = leftBackground.top, margin = space_2_5x)
        constrainAs.start.linkTo(anchor = constrainAs.parent.start, margin = space_1_5x)
        // With links to the parent's start and taskButton's start and a fixed width, the square is
        // centered in the gap left after the space_1_5x start margin, and it shifts when
        // taskButton moves.
        constrainAs.end.linkTo(anchor = taskButton.start)
        constrainAs.width = Dimension.value(space_3x)
        constrainAs.height = Dimension.value(space_3x)
    }
}
