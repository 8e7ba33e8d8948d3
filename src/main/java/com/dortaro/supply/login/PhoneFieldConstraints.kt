/*
 * Constraint block that places the phone field after the phone button's end, stretches it to the
 * parent's end, and fits it vertically between a top barrier and the sign-up label.
 */
package com.dortaro.supply.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class PhoneFieldConstraints(
    private val phoneButton: ConstrainedLayoutReference,
    private val signupLabel: ConstrainedLayoutReference,
    private val topBarrier: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {

    override fun invoke(constraints: ConstrainScope) {
        constraints.start.linkTo(anchor = phoneButton.end)
        constraints.end.linkTo(anchor = constraints.parent.end)
        constraints.bottom.linkTo(anchor = signupLabel.top)
        // With both top and bottom linked, the field is centred between the barrier and the label
        // whenever its height is smaller than that gap.
        constraints.top.linkTo(anchor = topBarrier)
        constraints.width = Dimension.fillToConstraints
        // preferredWrapContent uses the content height but gives way to the constraints when the
        // gap between the barrier and the label is smaller.
        constraints.height = Dimension.preferredWrapContent
    }
}
