/*
 * Constrains the element under the code text field to span the parent between uneven margins,
 * space_6x at the start and space_4x at the end, and collapses it while the code is valid.
 */
package com.dortaro.supply.login.phonelogin.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.space_6x

internal class CodeInputConstraints constructor(
    private val textField: ConstrainedLayoutReference,
    private val state: PhoneVerificationViewModelState,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(textField.bottom, margin = space_1x)
            start.linkTo(parent.start, margin = space_6x)
            end.linkTo(parent.end, margin = space_4x)
            width = Dimension.fillToConstraints
            // state.isCodeValid is read on every invocation. A valid code gives zero height, so
            // the element takes no space; an invalid code lets it wrap its content.
            height = if (state.isCodeValid) {
                Dimension.value(space_0x)
            } else {
                Dimension.wrapContent
            }
        }
    }
}
