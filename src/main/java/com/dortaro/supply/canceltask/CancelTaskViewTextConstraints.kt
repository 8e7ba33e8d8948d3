/*
 * Pins a composable's start and top to the parent, inset by the space_3x and space_7_5x spacing
 * values; being an object, one shared instance serves every use.
 */
package com.dortaro.supply.canceltask

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x

object CancelTaskViewTextConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start, margin = space_3x)
            top.linkTo(parent.top, margin = space_7_5x)
        }
    }
}
