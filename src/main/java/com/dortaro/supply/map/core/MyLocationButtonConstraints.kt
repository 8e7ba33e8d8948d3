/*
 * Places a square element, space_6x on each side, at the parent's end edge just above the
 * referenced my-location button.
 */
package com.dortaro.supply.map.core

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_6x

internal class MyLocationButtonConstraints(
    private val myLocationButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        // The space_2x gap is measured from the button's top, so this element follows the button
        // wherever it moves.
        scope.bottom.linkTo(myLocationButton.top, space_2x)
        scope.end.linkTo(scope.parent.end, space_2x)
        scope.width = Dimension.value(space_6x)
        scope.height = Dimension.value(space_6x)
    }
}
