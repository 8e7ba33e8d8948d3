/*
 * Constraint block that anchors an element to the parent's top-start corner, offset from each edge
 * by the shared spacing tokens.
 */
package com.dortaro.supply.earnings.history

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x

internal object StartTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start, margin = space_3x)
        top.linkTo(parent.top, margin = space_7_5x)
    }
}
