/*
 * Anchors a composable to the parent's bottom edge, stretched across the full width and as tall as
 * its content.
 */
package com.dortaro.supply.map.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object BottomFillConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.height = Dimension.wrapContent
        // Width comes from the start and end links, not from the content.
        scope.width = Dimension.fillToConstraints
    }
}
