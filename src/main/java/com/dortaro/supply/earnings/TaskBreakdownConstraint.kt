/*
 * Constraint block spanning the parent's width, inset space_2x on each side, directly below
 * taskBreakDown.
 */
package com.dortaro.supply.earnings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_2x

internal class TaskBreakdownConstraint(
    private val taskBreakDown: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start, margin = space_2x)
            end.linkTo(parent.end, margin = space_2x)
            top.linkTo(taskBreakDown.bottom)
            // Height wraps the content, and with no bottom link the element extends downward from
            // taskBreakDown's bottom.
            height = Dimension.wrapContent
        }
    }

}
