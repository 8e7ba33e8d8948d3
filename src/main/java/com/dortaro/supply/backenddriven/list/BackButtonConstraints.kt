/*
 * Title constraints: the title is centred vertically on the back button's row and linked to both
 * parent edges, so it is centred across the whole screen width.
 */
package com.dortaro.supply.backenddriven.list

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BackButtonConstraints(
  private val backButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(constraints: ConstrainScope) {
    constraints.centerVerticallyTo(backButton)
    constraints.start.linkTo(constraints.parent.start)
    constraints.end.linkTo(constraints.parent.end)
    constraints.height = Dimension.wrapContent
  }
}
