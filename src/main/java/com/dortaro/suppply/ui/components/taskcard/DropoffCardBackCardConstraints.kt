/*
 * Builds a constrainAs block that puts an element at the parent's top with a fixed space_5x
 * height, inset space_1x from each side of the given backCard reference.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_5x

internal class DropoffCardBackCardConstraints(
    private val backCard: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(backCard.start, margin = space_1x)
            end.linkTo(backCard.end, margin = space_1x)
            top.linkTo(parent.top)
            // Width fills the span left between the two inset links.
            width = Dimension.fillToConstraints
            height = Dimension.value(space_5x)
        }
    }
}
