/*
 * Places the reset button at the bottom left, sharing the row with the apply button, and shows it
 * only when resetting is enabled and nothing is loading.
 */
package com.dortaro.supply.map.filter

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.dortaro.suppply.ui.space_3x

internal class ResetButtonConstraints(
    private val applyButton: ConstrainedLayoutReference,
    private val state: MapFilterState,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(applyButton.start)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom, space_3x)
            width = Dimension.fillToConstraints
            height = Dimension.preferredWrapContent
            // Both flags must be false to show it; either one alone makes it Gone, which frees its
            // width for the apply button.
            visibility = if (!state.disableResetButton && !state.isLoading) {
                Visibility.Visible
            } else {
                Visibility.Gone
            }
        }
    }
}
