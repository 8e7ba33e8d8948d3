/*
 * Gives a block that places an element a margin from the parent start. Its top and bottom link to
 * signInWithText, which centers it vertically on that element.
 */
package com.dortaro.supply.mainmenu.account.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.dortaro.suppply.ui.space_3x

internal fun SignInWithTextAnchors(
  signInWithText: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
  start.linkTo(parent.start, margin = space_3x)
  top.linkTo(signInWithText.top)
  bottom.linkTo(signInWithText.bottom)
}
