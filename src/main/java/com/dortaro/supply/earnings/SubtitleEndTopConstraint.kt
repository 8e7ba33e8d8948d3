/*
 * Constraint block pinning an element near the parent's top-end corner, space_3x from the end and
 * space_2x below the top.
 */
package com.dortaro.supply.earnings

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x

internal object SubtitleEndTopConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(parent.end, margin = space_3x)
            top.linkTo(parent.top, margin = space_2x)
        }
    }

}
