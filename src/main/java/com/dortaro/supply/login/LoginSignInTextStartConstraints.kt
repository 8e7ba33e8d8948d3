/*
 * Places a divider to the left of signInWithText, aligned to its top and bottom and stretched from
 * space_3x past the parent's start to the text's start.
 */
package com.dortaro.supply.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_3x

/**
 * Constraints for sign in text left divider
 */
internal class LoginSignInTextStartConstraints(
  private val signInWithText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.bottom.linkTo(signInWithText.bottom)
    constrainAs.top.linkTo(signInWithText.top)
    // The margin is only on the parent side, so the divider runs right up to signInWithText.
    constrainAs.start.linkTo(constrainAs.parent.start, margin = space_3x)
    constrainAs.end.linkTo(signInWithText.start)
    constrainAs.width = Dimension.fillToConstraints
  }
}
