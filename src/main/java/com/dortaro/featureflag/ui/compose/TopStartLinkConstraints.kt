/*
 * Shared constraint block that pins an element to the parent's top and start edges, each with a
 * space_2x margin.
 */
package com.dortaro.featureflag.ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import com.dortaro.composeui.space_2x

internal object TopStartLinkConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            top.linkTo(parent.top, margin = space_2x)
            start.linkTo(parent.start, margin = space_2x)
        }
    }
}
