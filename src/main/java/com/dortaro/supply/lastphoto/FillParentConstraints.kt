/*
 * Constraint block that pins a composable's four edges to the matching edges of its parent, with
 * no margins.
 */
package com.dortaro.supply.lastphoto

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) = constraints.run {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
