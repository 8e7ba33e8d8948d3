/*
 * Constrains an element to the given frontCard reference's width, inset space_1_5x on each side,
 * and places it within the parent's full height.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_1_5x

internal class DropoffCardFrontCardConstraints(
    private val frontCard: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(frontCard.start, margin = space_1_5x)
            end.linkTo(frontCard.end, margin = space_1_5x)
            // Both vertical edges link to the parent while height wraps content, so the element is
            // centred vertically rather than stretched.
            bottom.linkTo(parent.bottom)
            top.linkTo(parent.top)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
