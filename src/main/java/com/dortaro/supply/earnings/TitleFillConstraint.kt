/*
 * Constraint block filling the space under title, spanning the parent's full width down to its
 * bottom.
 */
package com.dortaro.supply.earnings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TitleFillConstraint(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(title.bottom)
            bottom.linkTo(parent.bottom)
            // fillToConstraints sizes the height to the gap between the title's bottom and the
            // parent's bottom.
            height = Dimension.fillToConstraints
        }
    }

}
