/*
 * Positions the detail text under the title, starting where the title starts, with its bottom
 * aligned to the image's bottom.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_1x

class DescriptionConstraint(
    private val title: ConstrainedLayoutReference,
    private val image: ConstrainedLayoutReference,
    private val barrier: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainBlock: ConstrainScope) {
        constrainBlock.top.linkTo(anchor = title.bottom)
        constrainBlock.bottom.linkTo(anchor = image.bottom)
        constrainBlock.start.linkTo(anchor = title.start)
        // The end sits space_1x before the barrier that TaskCard builds from the title and
        // distance ends, and fillToConstraints stretches the width from the title's start to
        // there, so the detail is no wider than that row.
        constrainBlock.end.linkTo(anchor = barrier, margin = space_1x)
        constrainBlock.width = Dimension.fillToConstraints
    }
}
