/*
 * Constraint block that pins a view space_2x below the parent's top; linking both start and end to
 * the parent centres it horizontally.
 */
package com.dortaro.featureflag.ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.composeui.space_2x

private object ConstrainTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) = with(constraintScope) {
        top.linkTo(
            parent.top, margin = space_2x
        )
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
