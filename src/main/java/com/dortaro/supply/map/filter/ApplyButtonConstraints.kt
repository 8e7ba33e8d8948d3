/*
 * Pins the apply button to the bottom right of the filter layout and removes it from the layout
 * while the state is loading.
 */
package com.dortaro.supply.map.filter

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.dortaro.suppply.ui.space_3x

internal class ApplyButtonConstraints(
    private val resetButton: ConstrainedLayoutReference,
    private val state: MapFilterState,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // With fillToConstraints the width runs from the reset button's end; when that button
            // is Gone it collapses to a point at the parent start, so this button spans the full
            // row.
            start.linkTo(resetButton.end)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom, margin = space_3x)
            width = Dimension.fillToConstraints
            height = Dimension.preferredWrapContent
            visibility = if (state.isLoading) Visibility.Gone else Visibility.Visible
        }
    }
}
