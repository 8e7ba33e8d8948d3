/*
 * Constraint block that lines an element's vertical center up with the given back button and
 * centers it across the parent's width.
 */
package com.dortaro.supply.earnings.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CenterOnBackButton(
    val backButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        centerVerticallyTo(backButton)
        centerHorizontallyTo(parent)
        // Height follows the element's content instead of the linked bounds.
        height = Dimension.wrapContent
    }
}
