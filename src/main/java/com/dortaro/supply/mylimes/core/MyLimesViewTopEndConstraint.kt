/*
 * Pins a ConstraintLayout child to the parent's top-end corner, space_8x below the top and
 * space_3x in from the end edge.
 */
package com.dortaro.supply.mylimes.core

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_8x

internal object MyLimesViewTopEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.run {
            top.linkTo(parent.top, margin = space_8x)
            end.linkTo(parent.end, margin = space_3x)
        }
    }
}
