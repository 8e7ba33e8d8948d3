/*
 * Pins an item to the parent's start edge, centred vertically between the parent's top and bottom;
 * the task card places its image with it.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ContentStartConstraint: (ConstrainScope) -> Unit{
    override fun invoke(constrainBlock: ConstrainScope) {
        constrainBlock.top.linkTo(anchor = constrainBlock.parent.top)
        constrainBlock.bottom.linkTo(anchor = constrainBlock.parent.bottom)
        constrainBlock.start.linkTo(anchor = constrainBlock.parent.start)
        // The item keeps its own measured size instead of stretching between its links.
        constrainBlock.height = Dimension.wrapContent
        constrainBlock.width = Dimension.wrapContent
    }
}
