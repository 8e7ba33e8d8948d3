/*
 * Anchors an element to the parent's top-start corner, inset by space_2x from the start and
 * space_8x from the top.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.constraintlayout.compose.ConstrainScope

import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_8x

object HeaderStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start, space_2x)
        top.linkTo(parent.top, space_8x)
    }
}
