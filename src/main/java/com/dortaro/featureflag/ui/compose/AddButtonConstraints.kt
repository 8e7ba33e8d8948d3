/*
 * Places an element against the parent's end edge with a space_3x margin, and puts its bottom
 * space_1x above the top of the reference given to the constructor.
 */
package com.dortaro.featureflag.ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.dortaro.composeui.space_1x
import com.dortaro.composeui.space_3x

internal class AddButtonConstraints(
    private val addButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            end.linkTo(parent.end, margin = space_3x)
            bottom.linkTo(addButton.top, margin = space_1x)
        }
    }
}
