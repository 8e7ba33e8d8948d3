/*
 * Positions the validation message under the input card and sizes it from the screen state it is
 * given, so EditEmailView builds it again on each recomposition with the current state.
 */
package com.dortaro.supply.mainmenu.account.editemail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x

class ErrorTextConstraints(
    private val inputBox: ConstrainedLayoutReference,
    private val state: EditEmailState
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(
                anchor = inputBox.bottom,
                margin = space_1x
            )
            start.linkTo(
                parent.start,
                space_3x
            )
            end.linkTo(
                parent.end,
                space_4x
            )
            // Spans the width between the start (space_3x) and end (space_4x) anchors, so a long
            // message wraps within that width.
            width = Dimension.fillToConstraints
            // Collapse the error line when there is no error to show
            height = if (state.errorText.isNullOrEmpty()) {
                // isNullOrEmpty treats null and "" alike, so either gives a zero-height line and
                // the space below the card closes up.
                Dimension.value(space_0x)
            } else {
                Dimension.wrapContent
            }
        }
    }
}
