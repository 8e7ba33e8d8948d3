/*
 * Builds the phone verification code screen as one ConstraintLayout on the dark background. Each
 * widget is placed by a constraint builder from this package, and each action is forwarded to the
 * event stream. The invalid-code caption, the resend link and the countdown are always composed;
 * their constraint builders receive state, and that is where showing or hiding them is settled.
 * The loading dialog is composed outside the layout.
 */
package com.dortaro.supply.login.phonelogin.verification

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.login.R
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.ContinueButton
import com.dortaro.suppply.ui.widget.LimeTextField
import com.dortaro.suppply.ui.widget.LoadingDialog

/**
 * The code entry screen: back button beside the title, the code field, under it the invalid-code
 * caption and, in one slot, either the resend link or the countdown (state decides which has
 * height), then the continue button.
 */
@Composable
internal fun PhoneVerificationContent(
    context: Context,
    state: PhoneVerificationViewModelState,
    theme: ThemeType,
    eventStream: EventStream<PhoneVerificationEvent>,
    keyboardController: SoftwareKeyboardController?,
) {
    // Putting background before fillMaxSize still paints the whole screen, because fillMaxSize
    // sizes the element the background draws on.
    ConstraintLayout(
        modifier = Modifier
            .background(MaterialTheme.colors.limeDarkBG)
            .fillMaxSize()
    ) {
        // The names bind by position to the refs createRefs returns, so reordering them moves
        // widgets between constraints.
        val (backButton, signInWithText, textField, codeInvalid, resendCode, resendCountdown, continueButton) =
            createRefs()
        // This guideline sits space_8x in from the end and is handed to the title's constraint
        // builder.
        val guidelineRight = createGuidelineFromEnd(space_8x)

        // Placed relative to the title: its constraint builder receives the title's ref.
        BackButton(
            modifier = Modifier.constrainAs(backButton, SignInWithTextConstraints(signInWithText)),
            onClick = BackClickAction(eventStream),
        )

        // The title's constraints receive the back button's ref and the end guideline.
        Text(
            text = context.getString(R.string.sign_in_with_phone),
            modifier = Modifier.constrainAs(signInWithText, BackButtonConstraints(backButton, guidelineRight)),
            color = MaterialTheme.colors.limePrimaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5,
        )

        // Number keyboard with a Go action. The field shows state.text.value, so it reflects
        // whatever TextChangeAction, which is given state, leaves there. ImeGoAction also receives
        // the keyboard controller.
        LimeTextField(
            modifier = Modifier.constrainAs(textField, SignInTextConstraints(signInWithText)),
            text = state.text.value,
            hint = context.getString(R.string.verification_code),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Go),
            keyboardActions = KeyboardActions(onGo = ImeGoAction(eventStream, keyboardController)),
            textFieldChangedListener = TextChangeAction(state, eventStream),
        )

        // This caption is always composed; CodeInputConstraints places it against the field and is
        // given state.
        Text(
            text = context.getString(R.string.invalid_code),
            modifier = Modifier.constrainAs(codeInvalid, CodeInputConstraints(textField, state)),
            color = MaterialTheme.colors.limeRed,
            style = MaterialTheme.typography.caption,
        )

        // ResendCodeText is built with this layout scope and the refs and then invoked, so it
        // places its own composable inside this layout.
        ResendCodeText(context, this, resendCode, textField, state, eventStream)()

        // Shares the slot under the field with the resend link; ResendCountdownConstraints also
        // receives state.
        Text(
            text = state.resendCountDownTimerText,
            modifier = Modifier.constrainAs(resendCountdown, ResendCountdownConstraints(textField, state)),
            color = MaterialTheme.colors.limeSecondaryText,
            style = MaterialTheme.typography.body1,
        )

        // Constrained from the countdown's ref, so the button moves with the countdown.
        ContinueButton(
            modifier = Modifier.constrainAs(continueButton, ResendCodeTimerConstraints(resendCountdown)),
            onClick = ContinueClickAction(eventStream),
        )
    }

    // Composed after the layout, so the dialog covers the form while a request runs.
    if (state.isLoading) {
        // Uses the function form of isLightTheme with the passed theme.
        LoadingDialog(isLightTheme = isLightTheme(theme))
    }
}
