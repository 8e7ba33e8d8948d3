/*
 * Constrains an element to the parent's full width, vertically between the parent top and a given
 * horizontal anchor, ending space_1_5x above that anchor.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_1_5x

internal class DropoffCardBackCardBottomConstraints(
    private val backCardBottom: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // Both vertical edges are linked but height wraps content, so the element is placed
            // between them rather than stretched.
            bottom.linkTo(backCardBottom, margin = space_1_5x)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            height = Dimension.wrapContent
            width = Dimension.fillToConstraints
        }
    }
}
