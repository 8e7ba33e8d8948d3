/*
 * Constraint block placing a fixed square, space_3x on each side, near leftBackground's top-end
 * corner.
 */
package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_0_5x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_3x

internal class ConstrainIconOverBackground(
    private val leftBackground: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            // Only top and end are linked, both to leftBackground, so the square sits space_2_5x
            // below its top and space_0_5x in from its end.
            top.linkTo(leftBackground.top, margin = space_2_5x)
            end.linkTo(leftBackground.end, margin = space_0_5x)
            width = Dimension.value(space_3x)
            height = Dimension.value(space_3x)
        }
    }
}
