/*
 * Constrain block that pins an element directly beneath the given header and stretches it down to
 * the parent's bottom, leaving a space_12x margin.
 */
package com.dortaro.supply.mylimes.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_12x

internal class HeaderConstraints(
    private val header: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(header.bottom, space_0x)
            bottom.linkTo(parent.bottom, space_12x)
            // The height is the gap between the two vertical links above.
            height = Dimension.fillToConstraints
        }
    }
}
