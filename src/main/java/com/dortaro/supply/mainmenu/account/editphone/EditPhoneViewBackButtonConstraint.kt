/*
 * Places an element so it spans the parent's full width and is centred vertically on a given
 * back-button reference, with its height wrapping its content, as a reusable constrain block.
 */
package com.dortaro.supply.mainmenu.account.editphone

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class EditPhoneViewBackButtonConstraint constructor(
  private val backButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(createRef: ConstrainScope) {
    with(createRef) {
      centerVerticallyTo(backButton)
      start.linkTo(parent.start)
      this.end.linkTo(parent.end)
      height = Dimension.wrapContent
    }
  }
}
