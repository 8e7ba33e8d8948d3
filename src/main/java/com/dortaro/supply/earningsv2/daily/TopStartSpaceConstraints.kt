/*
 * Singleton constraint block that needs no references and pins an element's start and top to the
 * parent, with fixed margins of space_3x and space_8x.
 */
package com.dortaro.supply.earningsv2.daily

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_8x

internal object TopStartSpaceConstraints : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) = with(scope) {
    start.linkTo(parent.start, space_3x)
    top.linkTo(parent.top, space_8x)
  }
}
