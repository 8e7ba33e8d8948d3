/*
 * Sizes an element to fill the area to the left of emailButton, from the parent's start, and
 * between topBarrier and the top of signupLabel.
 */
package com.dortaro.supply.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint block between top barrier and signup label.
 */
internal class LoginEmailButtonConstraints(
  private val emailButton: ConstrainedLayoutReference,
  private val signupLabel: ConstrainedLayoutReference,
  private val topBarrier: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.end.linkTo(emailButton.start)
    constrainAs.start.linkTo(constrainAs.parent.start)
    constrainAs.bottom.linkTo(signupLabel.top)
    constrainAs.top.linkTo(topBarrier)
    // fillToConstraints makes the width exactly the span from the parent's start to
    // emailButton.start, so a wider emailButton narrows this element.
    constrainAs.width = Dimension.fillToConstraints
    // preferredWrapContent uses the content's height but lets the links to topBarrier and
    // signupLabel shrink it when the gap between them is smaller.
    constrainAs.height = Dimension.preferredWrapContent
  }
}
