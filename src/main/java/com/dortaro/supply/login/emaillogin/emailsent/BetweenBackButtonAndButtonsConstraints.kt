/*
 * Constraint lambda that places a composable in the band between a back button's bottom edge and a
 * buttons column's top edge, inset space_4x from both parent sides.
 */
package com.dortaro.supply.login.emaillogin.emailsent

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_4x

internal class BetweenBackButtonAndButtonsConstraints(
    private val backButton: ConstrainedLayoutReference,
    private val buttonsColumn: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            start.linkTo(parent.start, space_4x)
            end.linkTo(parent.end, space_4x)
            top.linkTo(backButton.bottom)
            bottom.linkTo(buttonsColumn.top)
            // With top and bottom both linked, wrap-content height centers the content inside the
            // band instead of stretching it.
            height = Dimension.wrapContent
            width = Dimension.fillToConstraints
        }
    }
}
