/*
 * Links a layout element's top, bottom, start and end edges to the matching edges of its parent.
 */
package com.dortaro.supply.core.coreflow

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParent : (ConstrainScope) -> Unit {
  override fun invoke(constraints: ConstrainScope) {
    constraints.apply {
      top.linkTo(parent.top)
      bottom.linkTo(parent.bottom)
      start.linkTo(parent.start)
      end.linkTo(parent.end)
    }
  }
}
