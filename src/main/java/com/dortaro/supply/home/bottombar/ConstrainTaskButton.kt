/*
 * Constraint block for a wrap-content element placed space_0_5x below leftBackground's top,
 * between the parent's start and taskButton's start.
 */
package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_0_5x

internal class ConstrainTaskButton(
    private val leftBackground: ConstrainedLayoutReference,
    private val taskButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(leftBackground.top, margin = space_0_5x)
            // Because both start and end are linked and the width wraps content, ConstraintLayout
            // centres the element between these two anchors by default.
            start.linkTo(parent.start)
            end.linkTo(taskButton.start)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
