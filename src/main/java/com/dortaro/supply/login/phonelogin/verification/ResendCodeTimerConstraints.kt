/*
 * Centers an element horizontally in the parent, space_5x below the resendCodeTimer reference, at
 * its natural width and height.
 */
package com.dortaro.supply.login.phonelogin.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_5x

internal class ResendCodeTimerConstraints constructor(
    private val resendCodeTimer: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Because the top is linked to the timer's bottom, this element moves with any change
            // in the timer's height.
            top.linkTo(resendCodeTimer.bottom, margin = space_5x)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
