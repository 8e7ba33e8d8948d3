/*
 * Constraint block that pins a composable to all four edges of its ConstraintLayout parent, so it
 * covers the whole layout.
 */
package com.dortaro.supply.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(anchor = constraints.parent.top)
        constraints.bottom.linkTo(anchor = constraints.parent.bottom)
        constraints.start.linkTo(anchor = constraints.parent.start)
        constraints.end.linkTo(anchor = constraints.parent.end)
        // fillToConstraints sizes the view by its linked edges, so width and height match the
        // parent rather than the content.
        constraints.width = Dimension.fillToConstraints
        constraints.height = Dimension.fillToConstraints
    }
}
