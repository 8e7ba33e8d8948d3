/*
 * Produces a constraint block that places an element a margin below the parent top and between the
 * end of backButton and guidelineRight. Because the width is wrapContent, the element keeps its
 * own size and is centered between those two horizontal anchors instead of stretching.
 */
package com.dortaro.supply.mainmenu.account.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_9x

fun BackButtonConstraints(
  backButton: ConstrainedLayoutReference,
  guidelineRight: ConstraintLayoutBaseScope.VerticalAnchor
): ConstrainScope.() -> Unit = {
  top.linkTo(parent.top, margin = space_9x)
  start.linkTo(backButton.end, margin = space_1x)
  end.linkTo(guidelineRight, margin = space_1x)
  width = Dimension.wrapContent
}
