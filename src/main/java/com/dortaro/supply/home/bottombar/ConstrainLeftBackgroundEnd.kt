/*
 * Constraint block pinning a wrap-content element to leftBackground's top-end corner.
 */
package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_0_5x

internal class ConstrainLeftBackgroundEnd(
    private val leftBackground: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            // Only the top is inset by space_0_5x; the end link below has no margin, so the right
            // edges line up exactly.
            top.linkTo(leftBackground.top, margin = space_0_5x)
            end.linkTo(leftBackground.end)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
