/*
 * Constraint lambda that spans the element across the parent's full width and pins its bottom
 * space_14x above the parent's bottom.
 */
package com.dortaro.supply.core.coreflow

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_14x

object CardConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom, space_14x)
    }
}
