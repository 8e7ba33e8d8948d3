/*
 * Constraint block that links all four edges to the parent, so the element is bounded by and
 * centered within the whole layout area.
 */
package com.dortaro.supply.earnings.history

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
