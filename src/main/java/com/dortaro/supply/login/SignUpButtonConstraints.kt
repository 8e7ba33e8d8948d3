/*
 * Constraint block for the sign-up button: it sits space_4x above the parent's bottom, between the
 * sign-up label's end and the parent's end, at its wrapped width.
 */
package com.dortaro.supply.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_4x

internal class SignUpButtonConstraints(
    private val signupLabel: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraints: ConstrainScope) {
        constraints.bottom.linkTo(anchor = constraints.parent.bottom, margin = space_4x)
        // SignUpLabelConstraints links the label's end to this button's start, so the two form a
        // horizontal chain.
        constraints.start.linkTo(anchor = signupLabel.end)
        constraints.end.linkTo(anchor = constraints.parent.end)
        constraints.width = Dimension.preferredWrapContent
    }
}
