package com.dortaro.supply.map.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_6x

/**
 * Anchors an element space_6x below the parent's top, centered between start and end.
 */
internal object TopWrapConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, space_6x)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Both sizes wrap content, so the start and end links center the element rather than
        // stretch it.
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }
}
