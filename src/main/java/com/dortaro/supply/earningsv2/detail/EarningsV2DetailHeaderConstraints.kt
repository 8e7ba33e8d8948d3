/*
 * Constrains a header to fill the parent's full width, from the parent's top down to space_2x
 * above the given content reference, so it takes whatever height the content leaves.
 */
package com.dortaro.supply.earningsv2.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.space_2x

internal class EarningsV2DetailHeaderConstraints(private val content: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(content.top,
            margin = space_2x
        )


        // Without fillToConstraints the linked edges would only position the header at its wrap
        // size, not stretch it to that box.
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}
