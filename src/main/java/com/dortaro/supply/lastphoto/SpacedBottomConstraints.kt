/*
 * Constraint block that anchors a composable near its parent's bottom with side and bottom insets,
 * leaving the top unconstrained.
 */
package com.dortaro.supply.lastphoto

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x

internal object SpacedBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(
        constraints: ConstrainScope,
    ) =
        constraints.run {
            start.linkTo(parent.start, space_3x)
            end.linkTo(parent.end, space_3x)
            bottom.linkTo(parent.bottom, space_4x)
            // Width spans the inset start and end links, and height follows the content.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
}
