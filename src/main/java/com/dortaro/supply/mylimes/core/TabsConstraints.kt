/*
 * Constrain block that places an element space_2x below the given tabs reference, with a space_3x
 * inset on each side. It removes the element from the layout when the header text is null or
 * empty.
 */
package com.dortaro.supply.mylimes.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility

import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x

internal class TabsConstraints(
    private val tabs: ConstrainedLayoutReference,
    private val headerText: String?
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(tabs.bottom, space_2x)
            start.linkTo(parent.start, space_3x)
            end.linkTo(parent.end, space_3x)
            // The width is the parent width minus both space_3x margins.
            width = Dimension.fillToConstraints
            // The header is hidden when there is no text to show
            visibility = if (headerText.isNullOrEmpty()) Visibility.Gone
            else Visibility.Visible
        }
    }
}
