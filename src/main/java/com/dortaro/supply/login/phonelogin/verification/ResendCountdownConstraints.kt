/*
 * Constrains the countdown element space_3x below the text field, filling the width between
 * space_4x margins, and shows it only while state.showResendCountdownTimer is true.
 */
package com.dortaro.supply.login.phonelogin.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x

internal class ResendCountdownConstraints constructor(
    private val textField: ConstrainedLayoutReference,
    private val state: PhoneVerificationViewModelState,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(textField.bottom, margin = space_3x)
            start.linkTo(parent.start, margin = space_4x)
            end.linkTo(parent.end, margin = space_4x)
            width = Dimension.fillToConstraints
            // A hidden countdown gets zero height rather than being removed, so its reference
            // stays in the layout for anything linked to it.
            height = if (state.showResendCountdownTimer) {
                Dimension.wrapContent
            } else {
                Dimension.value(space_0x)
            }
        }
    }
}
