/*
 * Constraint lambda that centers a composable on the back button's vertical center and inset
 * space_9x from both parent sides.
 */
package com.dortaro.supply.login.emaillogin.emailsent

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_9x

internal class CenterVerticallyToBackButton(
    private val backButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            centerVerticallyTo(backButton)
            start.linkTo(parent.start, space_9x)
            end.linkTo(parent.end, space_9x)
            height = Dimension.wrapContent
            // Width fills the space between the two insets, while height follows the content.
            width = Dimension.fillToConstraints
        }
    }
}
