/*
 * Anchors an element space_6x below the parent's top. It stretches from a space_1x start inset to
 * the end edge, and its height follows its content.
 */
package com.dortaro.supply.map.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_6x

internal object TopFillConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, space_6x)
        scope.start.linkTo(scope.parent.start, space_1x)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
