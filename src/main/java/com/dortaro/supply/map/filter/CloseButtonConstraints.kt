/*
 * Anchors the close button to the top-right corner of the filter layout, with no margins or size
 * rules.
 */
package com.dortaro.supply.map.filter

import androidx.constraintlayout.compose.ConstrainScope

internal object CloseButtonConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
    }
}
