/*
 * Supplies constraints for an element placed relative to the back and help buttons, switching its
 * anchors on whether the back button is shown.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_8x

class BackButtonConstraints(
    private val state: EarningsV2SummaryState,
    private val backButton: ConstrainedLayoutReference,
    private val helpButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        if (state.showBack) {
            start.linkTo(backButton.end)
            end.linkTo(helpButton.start)
        } else {
            start.linkTo(parent.start, space_3x)
        }
        top.linkTo(parent.top, space_8x)
    }
}
