/*
 * Places an element below a header barrier. Its top sits 1x under the barrier, its sides are inset
 * 2x from the parent, and its bottom reaches the parent's bottom. It fills those constraints in
 * both directions.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x

internal class HeaderBarrierConstraints(private val headerBarrier: ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(headerBarrier, margin = space_1x)
        scope.start.linkTo(scope.parent.start, margin = space_2x)
        scope.end.linkTo(scope.parent.end, margin = space_2x)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
