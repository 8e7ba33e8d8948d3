/*
 * Constraint block that places a view space_2x below a given search bar, with space_2x side
 * margins, and stretches it down to the parent's bottom.
 */
package com.dortaro.featureflag.ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.composeui.space_2x

private class SearchBarConstraints(private val searchBar: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) = with(constraintScope) {
        top.linkTo(
            searchBar.bottom, margin = space_2x
        )
        start.linkTo(
            parent.start, margin = space_2x
        )
        end.linkTo(
            parent.end, margin = space_2x
        )
        bottom.linkTo(parent.bottom)
        // Both fillToConstraints dimensions make the view span exactly the region between its
        // linked anchors.
        height = Dimension.fillToConstraints
        width = Dimension.fillToConstraints
    }
}
