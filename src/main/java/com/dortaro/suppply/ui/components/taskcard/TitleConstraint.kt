/*
 * Places an item on the same row just after a referenced item, vertically centred on it and
 * starting space_1x past its end; TaskCard uses it to put the distance after the title.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_1x

class TitleConstraint(
    private val text: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainBlock: ConstrainScope) {
        constrainBlock.top.linkTo(anchor = text.top)
        constrainBlock.bottom.linkTo(anchor = text.bottom)
        constrainBlock.start.linkTo(anchor = text.end, margin = space_1x)
        // The item keeps its measured width rather than filling any space.
        constrainBlock.width = Dimension.wrapContent
    }
}
