/*
 * Places an element below the header barrier and stretches it down toward the parent's bottom.
 */
package com.dortaro.supply.earningsv2.daily

import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_3x

internal class BelowHeaderConstraints(
  private val headerBarrier: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) = with(scope) {
    top.linkTo(headerBarrier, space_1x)
    bottom.linkTo(parent.bottom, space_3x)
    // fillToConstraints sets the height to the gap from space_1x below the barrier to space_3x
    // above the parent bottom, so the element takes up the rest of the space.
    height = Dimension.fillToConstraints
  }
}
