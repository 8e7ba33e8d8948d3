/*
 * Stateless constraint block pinning an element to the parent's top-start corner, space_3x in from
 * the start and space_7_5x down from the top.
 */
package com.dortaro.supply.earnings

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x

internal object HeaderStartTopConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start, margin = space_3x)
            top.linkTo(parent.top, margin = space_7_5x)
        }
    }

}
