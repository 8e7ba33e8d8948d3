/*
 * Constrains the resend-code label space_3x below the text field, filling the width between
 * space_4x margins.
 */
package com.dortaro.supply.login.phonelogin.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x

internal class ResendTextConstraints constructor(
    private val textField: ConstrainedLayoutReference,
    private val state: PhoneVerificationViewModelState,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(textField.bottom, margin = space_3x)
            start.linkTo(parent.start, margin = space_4x)
            end.linkTo(parent.end, margin = space_4x)
            width = Dimension.fillToConstraints
            // This label shares the countdown's position from ResendCountdownConstraints. For
            // example, with showResendText false and showResendCountdownTimer true, this label has
            // zero height and the countdown wraps its content.
            height = if (state.showResendText) {
                Dimension.wrapContent
            } else {
                Dimension.value(space_0x)
            }
        }
    }
}
