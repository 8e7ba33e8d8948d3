/*
 * Pins an item to the parent's end edge with a space_2x margin, centred vertically; the task card
 * places its action button with it.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.constraintlayout.compose.ConstrainScope

import com.dortaro.suppply.ui.space_2x

object CardEdgesConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainBlock: ConstrainScope) {
        constrainBlock.end.linkTo(anchor = constrainBlock.parent.end, margin = space_2x)
        constrainBlock.top.linkTo(anchor = constrainBlock.parent.top)
        constrainBlock.bottom.linkTo(anchor = constrainBlock.parent.bottom)
    }
}
