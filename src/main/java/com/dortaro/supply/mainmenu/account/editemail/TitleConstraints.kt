/*
 * Centres the title vertically on the back button while spanning the full parent width, so the
 * title text sits on the same row as the button.
 */
package com.dortaro.supply.mainmenu.account.editemail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleConstraints(
    private val backButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        centerVerticallyTo(backButton)
        start.linkTo(
            parent.start
        )
        end.linkTo(
            anchor = parent.end,
        )
        height = Dimension.wrapContent
    }
}
