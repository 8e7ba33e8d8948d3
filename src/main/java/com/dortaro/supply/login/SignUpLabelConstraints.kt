/*
 * Constraint block for the sign-up label: it sits space_4x above the parent's bottom, spanning
 * from the parent's start to the sign-up button's start.
 */
package com.dortaro.supply.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_4x

internal class SignUpLabelConstraints(
    private val signupButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraints: ConstrainScope) {
        constraints.bottom.linkTo(anchor = constraints.parent.bottom, margin = space_4x)
        constraints.start.linkTo(anchor = constraints.parent.start)
        constraints.end.linkTo(anchor = signupButton.start)
        // preferredWrapContent keeps the label at its text width but lets it shrink when the space
        // before the button is narrower.
        constraints.width = Dimension.preferredWrapContent
    }
}
