/*
 * A constraint block for Compose ConstraintLayout that lines an element up vertically with the
 * backButton reference and stretches it across the parent.
 */
package com.dortaro.supply.login.emaillogin.emailsent.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_9x

internal class BackButtonConstraints(
    private val backButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerVerticallyTo(backButton)
        scope.start.linkTo(scope.parent.start, space_9x)
        scope.end.linkTo(scope.parent.end, space_9x)
        scope.height = Dimension.wrapContent
        // fillToConstraints makes the width the span between the two links above, which is the
        // parent width minus space_9x on each side; without it the element keeps its own width and
        // is centered between them.
        scope.width = Dimension.fillToConstraints
    }
}
