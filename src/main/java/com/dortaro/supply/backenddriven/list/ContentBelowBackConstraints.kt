/*
 * Places the section list below the back button with a space_1x gap, ending space_3x above the
 * parent bottom, across the full width.
 */
package com.dortaro.supply.backenddriven.list

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_3x

internal class ContentBelowBackConstraints(
  private val backButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

  override fun invoke(constraints: ConstrainScope) {
    constraints.start.linkTo(constraints.parent.start)
    constraints.end.linkTo(constraints.parent.end)
    constraints.top.linkTo(backButton.bottom, margin = space_1x)
    constraints.bottom.linkTo(constraints.parent.bottom, margin = space_3x)
    // Both dimensions stretch to the linked edges instead of the content size.
    constraints.height = Dimension.fillToConstraints
    constraints.width = Dimension.fillToConstraints
  }
}
