/*
 * Pins the flash button to the parent's bottom-end corner, space_3x from the end and space_4x from
 * the bottom, mirroring the keyboard button.
 */
package com.dortaro.supply.batteryaudit

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x

internal object FlashButtonConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, space_3x)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, space_4x)
    }
}
