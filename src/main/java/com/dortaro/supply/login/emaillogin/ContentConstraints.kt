/*
 * Constraint block for the content area. It sits space_4x below the back button, is inset space_3x
 * from both parent edges, fills the width between those margins and wraps its content's height.
 */
package com.dortaro.supply.login.emaillogin

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x

internal class ContentConstraints(private val backButton: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start, margin = space_3x)
            end.linkTo(parent.end, margin = space_3x)
            // The backButton reference must come from the same ConstraintLayout that applies this
            // block.
            top.linkTo(backButton.bottom, margin = space_4x)

            height = Dimension.wrapContent
            // Because both start and end are linked, the width equals the parent width minus 2 ×
            // space_3x.
            width = Dimension.fillToConstraints
        }
    }
}
