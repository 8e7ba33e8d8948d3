/*
 * Pins the keyboard button to the parent's bottom-start corner, space_3x from the start and
 * space_4x from the bottom, mirroring the flash button.
 */
package com.dortaro.supply.batteryaudit

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x

internal object KeyboardButtonConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, space_3x)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, space_4x)
    }
}
