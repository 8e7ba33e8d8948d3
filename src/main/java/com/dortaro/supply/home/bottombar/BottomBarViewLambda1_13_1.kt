/*
 * Constraint block that places an element inside rightBackground's top-start corner, offset
 * space_1_5x down and space_1x across.
 */
package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_1x

internal class BottomBarViewLambda1_13_1(
    private val rightBackground: ConstrainedLayoutReference,
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor = rightBackground.top, margin = space_1_5x)
        constrainAs.start.linkTo(anchor = rightBackground.start, margin = space_1x)
        // wrapContent sizes the element to its content, and with only top and start linked it
        // grows rightward and downward.
        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.wrapContent
    }
}
