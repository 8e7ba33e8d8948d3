package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_3x

/**
 * Constraint block for a space_3x square aligned with rightBackground's top, placed horizontally
 * between earningsButton's end and rightBackground's end.
 */
internal class BottomBarViewLambda1_14_1(
    private val rightBackground: ConstrainedLayoutReference,
    private val earningsButton: ConstrainedLayoutReference,
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor = rightBackground.top, margin = space_2_5x)
        // Start and end are both linked while the width is fixed, so the square is centered in the
        // gap that remains after the space_1_5x start margin.
        constrainAs.start.linkTo(anchor = earningsButton.end, margin = space_1_5x)
        constrainAs.end.linkTo(anchor = rightBackground.end)
        constrainAs.width = Dimension.value(space_3x)
        constrainAs.height = Dimension.value(space_3x)
    }
}
