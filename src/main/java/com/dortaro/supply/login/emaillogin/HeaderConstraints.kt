/*
 * Constraint block that anchors an element to the parent's top-start corner, space_3x from the
 * start edge and space_7_5x from the top, and leaves the element at its own size.
 */
package com.dortaro.supply.login.emaillogin

import androidx.constraintlayout.compose.ConstrainScope

import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x

internal object HeaderConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start, margin = space_3x)
            top.linkTo(parent.top, margin = space_7_5x)
        }
    }
}
