/*
 * Constrains an element space_5x below the signInWithText reference, stretched across the parent
 * between space_3x margins on both sides.
 */
package com.dortaro.supply.login.phonelogin.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_5x

internal class SignInTextConstraints constructor(
    private val signInWithText: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(signInWithText.bottom, margin = space_5x)
            start.linkTo(parent.start, margin = space_3x)
            end.linkTo(parent.end, margin = space_3x)
            // fillToConstraints makes the width the parent's width minus both space_3x margins.
            // The height is not set, so it keeps its default.
            width = Dimension.fillToConstraints
        }
    }
}
