/*
 * Holds pieces of the verification-code screen's ConstraintLayout. textFieldChange writes each
 * edit into the MutableState the field reads and also reports it as an event, so the field and the
 * event stream see the same text. The description and countdown constraints hang those views under
 * the code field and switch them between Gone and Visible from VerificationCodeState.
 * resendContent draws the resend link in the countdown's position and only while the state asks
 * for it.
 */
package com.dortaro.supply.mainmenu.account.verification

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_5x

/** Keeps the typed code in the field and reports it. */
internal fun textFieldChange(
    textState: MutableState<String>,
    eventStream: EventStream<VerificationCodeEvent>,
): (String) -> Unit = {
    textState.value = it
    eventStream.notify(VerificationCodeEvent.TextChanged(it))
}

/** The description sits under the code field, across its width; gone while empty. */
internal fun descriptionConstraint(
    textField: ConstrainedLayoutReference,
    state: VerificationCodeState,
): ConstrainScope.() -> Unit = {
    top.linkTo(textField.bottom, margin = space_1x)
    start.linkTo(textField.start)
    end.linkTo(textField.end)
    width = Dimension.fillToConstraints
    visibility = if (state.description.isEmpty()) Visibility.Gone else Visibility.Visible
}

/** The resend countdown sits under the code field while it runs. */
internal fun countdownConstraint(
    textField: ConstrainedLayoutReference,
    state: VerificationCodeState,
): ConstrainScope.() -> Unit = {
    top.linkTo(textField.bottom, margin = space_5x)
    start.linkTo(textField.start)
    visibility = if (state.showResendCountdownTimer) Visibility.Visible else Visibility.Gone
}

/** "Resend code" under the code field, once the countdown has ended. */
@Composable
internal fun resendContent(
    context: Context,
    scope: ConstraintLayoutScope,
    resendRef: ConstrainedLayoutReference,
    textFieldRef: ConstrainedLayoutReference,
    state: VerificationCodeState,
    eventStream: EventStream<VerificationCodeEvent>,
) = with(scope) {
    // When showResendText is false, no Text is composed, and resendRef constrains nothing.
    if (state.showResendText) {
        // The label comes from the ui module's string resources through the passed Context. A tap
        // only sends ResendCodeClicked and does nothing else here.
        Text(
            text = context.getString(R.string.resend_code),
            modifier = Modifier
                .constrainAs(resendRef) {
                    // These are the same anchor and space_5x margin that countdownConstraint uses,
                    // so the resend link takes the place under the code field where the countdown
                    // sits.
                    top.linkTo(textFieldRef.bottom, margin = space_5x)
                    start.linkTo(textFieldRef.start)
                }
                .clickable { eventStream.notify(VerificationCodeEvent.ResendCodeClicked) },
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.limePrimary,
        )
    }
}
