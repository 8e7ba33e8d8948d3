/*
 * Constrain block that places an element space_2x below the given title reference, with space_3x
 * side insets and the width filling the space between them.
 */
package com.dortaro.supply.mylimes.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x

internal class TitleConstraints(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(title.bottom, space_2x)
            start.linkTo(parent.start, space_3x)
            end.linkTo(parent.end, space_3x)
            // The horizontal layout matches TabsConstraints, but the element here is always
            // visible.
            width = Dimension.fillToConstraints
        }
    }
}
