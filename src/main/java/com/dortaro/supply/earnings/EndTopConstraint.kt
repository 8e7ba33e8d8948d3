/*
 * Stateless constraint block pinning an element to the parent's top-end corner, space_3x in from
 * the end and space_7x down from the top.
 */
package com.dortaro.supply.earnings

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7x

internal object EndTopConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(parent.end, margin = space_3x)
            top.linkTo(parent.top, margin = space_7x)
        }
    }

}
