/*
 * Places an element just above topBarrier and horizontally in the gap between leftDivider and
 * rightDivider, leaving space_2x on each of those three sides. Its invoke has the shape of a
 * constrainAs block.
 */
package com.dortaro.supply.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_2x

/**
 * Constraints for the label between the two dividers
 */
internal class LoginDividerConstraints(
  private val topBarrier: ConstraintLayoutBaseScope.HorizontalAnchor,
  private val leftDivider: ConstrainedLayoutReference,
  private val rightDivider: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.bottom.linkTo(topBarrier, margin = space_2x)
    constrainAs.start.linkTo(leftDivider.end, margin = space_2x)
    constrainAs.end.linkTo(rightDivider.start, margin = space_2x)
    // wrapContent keeps the element at its own width, so with both horizontal sides linked it sits
    // centred in the gap between the dividers instead of stretching across it.
    constrainAs.width = Dimension.wrapContent
  }
}
