/*
 * Centres an element horizontally in its parent at its natural size, space_15x below the parent's
 * top.
 */
package com.dortaro.supply.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_15x

/**
 * Wrap the size and start top with space_15x space.
 */
internal object LoginTopWrapContent : (ConstrainScope) -> Unit {
  override fun invoke(contrainedScope: ConstrainScope) {
    with(contrainedScope) {
      top.linkTo(parent.top, margin = space_15x)
      start.linkTo(parent.start)
      end.linkTo(parent.end)
      // Linking both start and end with a wrapContent width centres the element instead of
      // stretching it.
      width = Dimension.wrapContent
      height = Dimension.wrapContent
    }
  }
}
