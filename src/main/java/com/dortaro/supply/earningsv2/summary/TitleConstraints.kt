/*
 * Places an element directly below the referenced title, with its start and end linked to the
 * parent's edges at space_2x insets.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.dortaro.suppply.ui.space_2x

class TitleConstraints(
    private val title: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start, space_2x)
        end.linkTo(parent.end, space_2x)
        top.linkTo(title.bottom)
    }
}
