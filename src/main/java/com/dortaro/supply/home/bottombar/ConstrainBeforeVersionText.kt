/*
 * Constraint block for a ConstraintLayout child anchored at the parent's bottom-start and
 * stretched up to the version text's start edge.
 */
package com.dortaro.supply.home.bottombar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x

internal class ConstrainBeforeVersionText(
    private val versionText: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            bottom.linkTo(parent.bottom, margin = space_1x)
            start.linkTo(parent.start, margin = space_2x)
            // Linking end to versionText.start lets fillToConstraints span from parent start plus
            // space_2x to versionText start minus space_2x.
            end.linkTo(versionText.start, margin = space_2x)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
