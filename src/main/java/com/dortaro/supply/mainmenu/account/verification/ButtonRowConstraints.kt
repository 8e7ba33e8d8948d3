/*
 * Holds one shared constraint block that anchors a wrap-content element a margin above the parent
 * bottom. Linking both sides to the parent centers it horizontally.
 */
package com.dortaro.supply.mainmenu.account.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_4x

object ButtonRowConstraints {
  val constraints: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom, margin = space_4x)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.wrapContent
    height = Dimension.wrapContent
  }
}
