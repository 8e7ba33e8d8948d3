/*
 * Pins the back button to the parent's top-start corner, space_3x in from the start edge and
 * space_7_5x down from the top; the title and content card are placed relative to it.
 */
package com.dortaro.supply.mainmenu.account.editemail

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x

object BackButtonConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(
                parent.start,
                space_3x
            )
            top.linkTo(
                parent.top,
                space_7_5x
            )
        }
    }
}
