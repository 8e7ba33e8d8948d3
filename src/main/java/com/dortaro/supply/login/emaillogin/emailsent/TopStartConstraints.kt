/*
 * Stateless constraint lambda that pins a composable near the parent's top-start corner, offset
 * space_3x from the start and space_7_5x from the top.
 */
package com.dortaro.supply.login.emaillogin.emailsent

import androidx.constraintlayout.compose.ConstrainScope

import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x

internal object TopStartConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            start.linkTo(parent.start, space_3x)
            top.linkTo(parent.top, space_7_5x)
        }
    }
}
