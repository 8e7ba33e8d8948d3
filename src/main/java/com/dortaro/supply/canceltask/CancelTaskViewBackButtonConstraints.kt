/*
 * Constrains a composable to be centred vertically on the given back button and horizontally
 * between the parent's start and end, with wrapped height; an instance is used where a
 * ConstrainScope lambda is expected.
 */
package com.dortaro.supply.canceltask

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class CancelTaskViewBackButtonConstraints(private val backButton: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            centerVerticallyTo(backButton)

            start.linkTo(parent.start)
            end.linkTo(parent.end)

            height = Dimension.wrapContent
        }
    }
}
