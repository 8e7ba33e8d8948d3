/*
 * Constraints for a box that fills the parent's width and the area from the parent's top down to
 * the top of the given content reference.
 */
package com.dortaro.supply.earningsv2.daily

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ContentBoxConstraints(
  private val content: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) = with(scope) {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    bottom.linkTo(content.top)
    width = Dimension.fillToConstraints
    // Both sizes use fillToConstraints, so the box follows its links and not its own measured
    // size.
    height = Dimension.fillToConstraints
  }
}
