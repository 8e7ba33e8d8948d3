/*
 * Pins the back button to the parent's top-start corner, inset space_3x from the start and
 * space_7_5x from the top.
 */
package com.dortaro.supply.backenddriven.list

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x

internal object TopStartConstraints : (ConstrainScope) -> Unit {
  override fun invoke(constraints: ConstrainScope) {
    constraints.start.linkTo(constraints.parent.start, margin = space_3x)
    constraints.top.linkTo(constraints.parent.top, margin = space_7_5x)
  }
}
