/*
 * Constraint block for an element that spans the parent horizontally and ties its top and bottom
 * to the back button, so the element is centered in the parent and level with the button.
 */
package com.dortaro.supply.earningsv2.daily

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BackButtonConstraints(
  private val backButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) = with(scope) {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    top.linkTo(backButton.top)
    bottom.linkTo(backButton.bottom)
  }
}
