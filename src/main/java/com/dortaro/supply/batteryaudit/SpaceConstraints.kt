/*
 * Anchors a composable to the top-start corner of its parent, inset by space_3x from the start and
 * space_6_5x from the top. Bottom and end are left unconstrained.
 */
package com.dortaro.supply.batteryaudit

import androidx.constraintlayout.compose.ConstrainScope

import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_6_5x

internal object SpaceConstraints : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            start.linkTo(parent.start, margin = space_3x)
            top.linkTo(parent.top, margin = space_6_5x)
        }
    }
}
