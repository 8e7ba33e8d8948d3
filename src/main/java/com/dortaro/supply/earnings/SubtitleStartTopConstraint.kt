/*
 * Constraint block pinning an element near the parent's top-start corner, with space_2x margins
 * from both the start and the top.
 */
package com.dortaro.supply.earnings

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_2x

internal object SubtitleStartTopConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start, margin = space_2x)
            top.linkTo(parent.top, margin = space_2x)
        }
    }

}
