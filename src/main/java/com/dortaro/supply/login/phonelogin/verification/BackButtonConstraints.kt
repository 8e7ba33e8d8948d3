/*
 * Constraint lambda for an element beside the back button: it sits space_9x below the parent top,
 * between the back button's end and the right guideline, with a space_1x margin on each side.
 */
package com.dortaro.supply.login.phonelogin.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_9x

internal class BackButtonConstraints constructor(
    private val backButton: ConstrainedLayoutReference,
    private val guidelineRight: VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top, space_9x)
            start.linkTo(backButton.end, margin = space_1x)
            end.linkTo(guidelineRight, margin = space_1x)
            // wrapContent keeps the element's natural width, so with both the start and end linked
            // it is centered between them rather than stretched.
            width = Dimension.wrapContent
        }
    }
}
