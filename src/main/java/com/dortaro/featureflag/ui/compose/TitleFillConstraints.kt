/*
 * Constraint block that places a view space_2x below a title reference, with space_2x margins on
 * both sides.
 */
package com.dortaro.featureflag.ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.composeui.space_2x

private class TitleFillConstraints(private val titleView: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) = with(constraintScope) {
        top.linkTo(
            titleView.bottom, margin = space_2x
        )
        start.linkTo(
            parent.start, margin = space_2x
        )
        end.linkTo(
            parent.end, margin = space_2x
        )
        // Only the width fills the constraints; with no bottom link, the height stays at the
        // content's own size.
        width = Dimension.fillToConstraints
    }
}
