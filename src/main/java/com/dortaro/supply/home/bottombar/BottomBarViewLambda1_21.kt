/*
 * Constraint block that anchors a wrapContent element to the parent's bottom-end corner, inset
 * space_1x from the bottom and space_2x from the end.
 */
package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x

/**
 * It is an object because it captures no layout references, so one instance is shared.
 */
internal object BottomBarViewLambda1_21 :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom, margin = space_1x)
        constrainAs.end.linkTo(anchor = constrainAs.parent.end, margin = space_2x)
        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.wrapContent
    }
}
