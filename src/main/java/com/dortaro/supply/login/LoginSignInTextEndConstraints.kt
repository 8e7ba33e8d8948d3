/*
 * Places a divider to the right of signInWithText, aligned to its top and bottom and stretched
 * from its end to space_3x short of the parent's end.
 */
package com.dortaro.supply.login

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_3x

/**
 * Constraints for sign in text end divider
 */
internal class LoginSignInTextEndConstraints(
  private val signInWithText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.bottom.linkTo(signInWithText.bottom)
    constrainAs.top.linkTo(signInWithText.top)
    constrainAs.end.linkTo(constrainAs.parent.end, margin = space_3x)
    constrainAs.start.linkTo(signInWithText.end)
    // fillToConstraints makes the width whatever space remains, so a wider signInWithText shortens
    // the divider. Height is not set here.
    constrainAs.width = Dimension.fillToConstraints
  }
}
