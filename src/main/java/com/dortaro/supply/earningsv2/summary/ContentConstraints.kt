/*
 * Pins an element to the parent's bottom, start and end, filling the width between them while its
 * height follows its own content.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ContentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        height = Dimension.wrapContent
        width = Dimension.fillToConstraints
    }
}
