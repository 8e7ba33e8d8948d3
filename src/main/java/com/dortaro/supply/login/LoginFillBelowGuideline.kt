/*
 * Stretches an element across the whole parent width, from gradientGuideline2 down to the parent's
 * bottom edge.
 */
package com.dortaro.supply.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Fill space below a single guideline
 */
internal class LoginFillBelowGuideline(
  private val gradientGuideline2: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.top.linkTo(gradientGuideline2)
    constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    constrainAs.start.linkTo(constrainAs.parent.start)
    constrainAs.end.linkTo(constrainAs.parent.end)
    constrainAs.width = Dimension.fillToConstraints
    // Both sizes use fillToConstraints, so the size comes only from the four links: moving
    // gradientGuideline2 down shortens the element, and at the parent bottom it has no height.
    constrainAs.height = Dimension.fillToConstraints
  }
}
