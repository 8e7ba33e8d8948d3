/*
 * Stretches an element across the whole parent width and vertically from gradientGuideline1 to
 * gradientGuideline2. If the same anchor is given to LoginFillBelowGuideline, the two areas meet
 * at it.
 */
package com.dortaro.supply.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Fill restraints between two horizontal guideline
 */
internal class LoginFillBetweenGuidelines(
  private val gradientGuideline1: ConstraintLayoutBaseScope.HorizontalAnchor,
  private val gradientGuideline2: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    // The height is measured from gradientGuideline1 down to gradientGuideline2, so the first
    // guideline is expected to lie above the second.
    constrainAs.top.linkTo(gradientGuideline1)
    constrainAs.bottom.linkTo(gradientGuideline2)
    constrainAs.start.linkTo(constrainAs.parent.start)
    constrainAs.end.linkTo(constrainAs.parent.end)
    constrainAs.width = Dimension.fillToConstraints
    constrainAs.height = Dimension.fillToConstraints
  }
}
