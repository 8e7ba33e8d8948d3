/*
 * Places the card that holds the email field directly below the back button and stretches it
 * across the parent with space_1_5x on each side.
 */
package com.dortaro.supply.mainmenu.account.editemail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_3x

class ContentBoxConstraints(
    private val backButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(
                parent.start, space_1_5x
            )
            end.linkTo(
                parent.end, space_1_5x
            )
            top.linkTo(
                backButton.bottom,
                space_3x
            )
            height = Dimension.wrapContent
            // Height follows the content, while fillToConstraints makes the width span the gap
            // between the two horizontal anchors instead of the content's own width.
            width = Dimension.fillToConstraints
        }
    }
}
