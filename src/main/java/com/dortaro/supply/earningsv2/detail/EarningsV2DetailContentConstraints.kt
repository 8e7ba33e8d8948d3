/*
 * Pins a composable's start and top edges to its parent with fixed space_2x and space_8x margins,
 * for use as a ConstraintLayout constrainAs block.
 */
package com.dortaro.supply.earningsv2.detail

import androidx.constraintlayout.compose.ConstrainScope

import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_8x

internal object EarningsV2DetailContentConstraints: (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        start.linkTo(parent.start,
            margin = space_2x
        )
        top.linkTo(parent.top,
            margin = space_8x
        )
    }
}
