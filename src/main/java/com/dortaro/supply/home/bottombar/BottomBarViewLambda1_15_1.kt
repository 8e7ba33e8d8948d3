package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_0_5x

/**
 * Constraint block that places a wrapContent element space_0_5x below rightBackground's top,
 * between earningsButton's end and rightBackground's end.
 */
internal class BottomBarViewLambda1_15_1(
    private val rightBackground: ConstrainedLayoutReference,
    private val earningsButton: ConstrainedLayoutReference,
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor = rightBackground.top, margin = space_0_5x)
        // This link has no start margin, and with a wrapContent width the element is centered in
        // that gap rather than stretched.
        constrainAs.start.linkTo(anchor = earningsButton.end)
        constrainAs.end.linkTo(anchor = rightBackground.end)
        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.wrapContent
    }
}
