/*
 * Constraint block that places a fixed square, space_3x wide and tall, near the top-start corner
 * of rightBackground.
 */
package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x

internal class BottomBarViewLambda1_12_1(
    private val rightBackground: ConstrainedLayoutReference,
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // Both offsets are measured from rightBackground's own top and start edges, not the
        // parent's, so the square moves with that background.
        constrainAs.top.linkTo(anchor = rightBackground.top, margin = space_2_5x)
        constrainAs.start.linkTo(anchor = rightBackground.start, margin = space_2x)
        constrainAs.width = Dimension.value(space_3x)
        constrainAs.height = Dimension.value(space_3x)
    }
}
