/*
 * Pins a ConstraintLayout child to the parent's top-start corner, with the same top margin and
 * space_3x in from the start edge.
 */
package com.dortaro.supply.mylimes.core

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_8x

internal object MyLimesViewTopStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.run {
            top.linkTo(parent.top, margin = space_8x)
            start.linkTo(parent.start, margin = space_3x)
        }
    }
}
