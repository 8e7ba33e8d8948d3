/*
 * Anchors an element to the parent's top-end corner, inset by space_2x from the end and space_8x
 * from the top.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.constraintlayout.compose.ConstrainScope

import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_8x

object HelpButtonConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(parent.end, space_2x)
        top.linkTo(parent.top, space_8x)
    }
}
