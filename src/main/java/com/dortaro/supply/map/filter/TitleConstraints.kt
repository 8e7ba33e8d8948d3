/*
 * Anchors the title to the top-left of the filter layout, offset down from the top by a margin.
 */
package com.dortaro.supply.map.filter

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.suppply.ui.space_2x

internal object TitleConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top, margin = space_2x)
            start.linkTo(parent.start)
        }
    }
}
