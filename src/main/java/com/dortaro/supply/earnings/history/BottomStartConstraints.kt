/*
 * Constraint block that anchors an element to its parent's bottom-start corner, inset from each
 * edge by the shared spacing tokens.
 */
package com.dortaro.supply.earnings.history

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x

internal object BottomStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        bottom.linkTo(parent.bottom, margin = space_1x)
        start.linkTo(parent.start, margin = space_2x)
    }
}
