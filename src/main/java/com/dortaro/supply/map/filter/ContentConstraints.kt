/*
 * Places the filter content below the title, spanning the parent's width, and hides it while the
 * state is loading.
 */
package com.dortaro.supply.map.filter

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility
import com.dortaro.suppply.ui.space_2x

internal class ContentConstraints(
    private val title: ConstrainedLayoutReference,
    private val state: MapFilterState,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(title.bottom, margin = space_2x)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Invisible rather than Gone, so the content keeps its measured space while loading
            // and the layout around it does not collapse.
            visibility = if (state.isLoading) Visibility.Invisible else Visibility.Visible
        }
    }
}
