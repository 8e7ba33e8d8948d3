/*
 * Composable that draws the localized resend-code label. It places the label under the text field
 * through ResendTextConstraints, makes it clickable through ResendCodeClickAction, and styles it
 * as body1 in limePrimary. The layout scope, references, state and event stream all come from the
 * caller's ConstraintLayout, so this must be invoked inside that layout's content.
 */
package com.dortaro.supply.login.phonelogin.verification

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.login.R
import com.dortaro.suppply.ui.color.limePrimary

internal class ResendCodeText constructor(
    private val context: Context,
    private val constraintLayoutScope: ConstraintLayoutScope,
    private val resendCode: ConstrainedLayoutReference,
    private val textField: ConstrainedLayoutReference,
    private val state: PhoneVerificationViewModelState,
    private val eventStream: EventStream<PhoneVerificationEvent>
) {

    @Composable
    operator fun invoke() {

        val text = context.getString(R.string.resend_code)
        val style = MaterialTheme.typography.body1
        val color = MaterialTheme.colors.limePrimary
        // constrainAs is an extension on ConstraintLayoutScope, so it has to run within that
        // scope. Its constraint collapses the label to zero height while showResendText is false.
        var actionModifier = with(constraintLayoutScope) {
            Modifier.constrainAs(
                resendCode,
                ResendTextConstraints(textField, state),
            )
        }
        // The click handler checks showResendText itself, so a collapsed label sends no
        // ResendCodeClicked.
        actionModifier = actionModifier.clickable(
            onClick = ResendCodeClickAction(state, eventStream),
        )
        Text(
            text = text,
            modifier = actionModifier,
            color = color,
            textAlign = TextAlign.Start,
            style = style
        )
    }
}
