/*
 * Sets only a vertical constraint: the element's bottom sits space_3x above the parent's bottom,
 * and the save button uses it.
 */
package com.dortaro.supply.mainmenu.account.editemail

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x

object BottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(
                parent.bottom,
                space_3x
            )
        }
    }
}
