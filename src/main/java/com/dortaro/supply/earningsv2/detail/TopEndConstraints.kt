/*
 * Pins a view to the parent's top-end corner, using the same top margin as
 * BackAndQuestionConstraints so the two line up.
 */
package com.dortaro.supply.earningsv2.detail

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_8x

internal class TopEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end, margin = space_2x)
            top.linkTo(parent.top, margin = space_8x)
        }
    }
}
