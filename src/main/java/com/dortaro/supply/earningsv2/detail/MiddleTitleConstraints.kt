/*
 * Makes a view fill the space below the middle title view, down to the parent's bottom, inset by
 * the same margin on the top, start and end.
 */
package com.dortaro.supply.earningsv2.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_3x

internal class MiddleTitleConstraints(private val middleTitleView: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(middleTitleView.bottom, margin = space_3x)
            start.linkTo(parent.start, margin = space_3x)
            end.linkTo(parent.end, margin = space_3x)
            bottom.linkTo(parent.bottom)
            // Both dimensions fill to constraints, so the view stretches across all four links.
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }
    }
}
