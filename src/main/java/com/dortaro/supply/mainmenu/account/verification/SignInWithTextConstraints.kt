/*
 * Yields constraints that put an element a gap below signInWithText and stretch it across the
 * parent.
 */
package com.dortaro.supply.mainmenu.account.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_5x

/**
 * fillToConstraints sets the width to the parent width minus both space_3x margins, unlike the
 * wrap-content blocks beside it.
 */
internal fun SignInWithTextConstraints(
  signInWithText: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
  top.linkTo(signInWithText.bottom, margin = space_5x)
  start.linkTo(parent.start, margin = space_3x)
  end.linkTo(parent.end, margin = space_3x)
  width = Dimension.fillToConstraints
}
