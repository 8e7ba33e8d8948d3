/*
 * Constraint block for the title. It is centred vertically on the back button, spans the parent
 * between space_9x margins on each side and wraps its content's height.
 */
package com.dortaro.supply.login.emaillogin

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_9x

internal class TitleConstraints(private val backButton: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Centring on the back button keeps the title on the same row as it. The reference
            // must belong to the same ConstraintLayout.
            centerVerticallyTo(backButton)
            start.linkTo(parent.start, margin = space_9x)
            end.linkTo(parent.end, margin = space_9x)

            height = Dimension.wrapContent
            // With both horizontal links set, the width becomes the parent width minus 2 ×
            // space_9x.
            width = Dimension.fillToConstraints
        }
    }
}
