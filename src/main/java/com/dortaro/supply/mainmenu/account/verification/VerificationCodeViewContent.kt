/*
 * Draws the verification-code screen as one full-screen ConstraintLayout, reading every displayed
 * value from a VerificationCodeState snapshot and sending user actions into an EventStream of
 * VerificationCodeEvent. The back button, text field keyboard Go action, resend content and
 * continue button each get handlers built around that same stream. The layout is tied together by
 * shared constraint references, so most placements are defined relative to the title or the text
 * field. A loading dialog is added on top of the content while the state reports loading.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.supply.mainmenu.account.verification

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout

import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.theme.NoRippleTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.ContinueButton
import com.dortaro.suppply.ui.widget.LimeTextField
import com.dortaro.suppply.ui.widget.LoadingDialog

/**
 * Holds all inputs as constructor properties, so an instance renders one state snapshot and the
 * parent must create a new one to show changed state; invoke lets the instance be called like a
 * composable function.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class VerificationCodeViewContent(
    private val state: VerificationCodeState,
    private val context: Context,
    private val theme: ThemeType,
    private val eventStream: EventStream<VerificationCodeEvent>,
    private val keyboardController: SoftwareKeyboardController?
) {
    @Composable
    operator fun invoke() {
        ConstraintLayout(
            modifier = Modifier
                .background(MaterialTheme.colors.limeDarkBG)
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            // createRefs gives one reference per constrained child; constraint blocks below point
            // at each other through these, for example the title is placed against the back button
            // and several rows against the text field.
            val (backButtonRef, continueButtonRef, textFieldRef, descriptionRef, titleRef, resendRef, timerRef) = createRefs()
            // The guideline sits space_8x in from the absolute right edge, which ignores layout
            // direction, and bounds the title through its constraints.
            val guideLine = createGuidelineFromAbsoluteRight(space_8x)
            BackButton(
                modifier = Modifier.constrainAs(backButtonRef, SignInWithTextAnchors(titleRef)),
                onClick = BackButtonClickHandler(eventStream)
            )
            Text(
                modifier = Modifier.constrainAs(
                    titleRef,
                    BackButtonConstraints(backButtonRef, guideLine)
                ),
                text = state.title,
                style = MaterialTheme.typography.h5,
                color = MaterialTheme.colors.limePrimaryText,
            )
            // remember has no keys, so state.text seeds the field only on first composition; a
            // later snapshot with different text does not reset what is shown while this call
            // stays in composition.
            val textState = remember {
                mutableStateOf(state.text)
            }
            // The change listener receives the same text holder and the stream, and the Go action
            // also gets the keyboard controller, which may be null.
            LimeTextField(
                modifier = Modifier.constrainAs(textFieldRef, SignInWithTextConstraints(titleRef)),
                textFieldChangedListener = textFieldChange(textState, eventStream),
                text = textState.value,
                hint = context.getString(R.string.verification_code),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Go
                ),
                keyboardActions = KeyboardActions(
                    onGo = ImeGoKeyboardAction(
                        stream = eventStream,
                        controller = keyboardController
                    )
                )
            )
            // The description and countdown constraint blocks are given the state, so their
            // placement can depend on its values and not only on the text field.
            Text(
                modifier = Modifier.constrainAs(
                    ref = descriptionRef,
                    constrainBlock = descriptionConstraint(textFieldRef, state)
                ),
                text = state.description,
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.limeRed,
                textAlign = TextAlign.Start
            )
            // Ripple is turned off only inside this provider, and this ConstraintLayout scope is
            // passed so resendContent can constrain its own child against the text field.
            CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
                resendContent(
                    context = context,
                    scope = this,
                    resendRef = resendRef,
                    textFieldRef = textFieldRef,
                    state = state,
                    eventStream = eventStream
                )
            }
            Text(
                modifier = Modifier.constrainAs(
                    ref = timerRef,
                    constrainBlock = countdownConstraint(textFieldRef, state)
                ),
                text = state.resendCountDownTimerText,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.limeSecondaryText,
                textAlign = TextAlign.Start
            )
            ContinueButton(
                modifier = Modifier.constrainAs(
                    continueButtonRef,
                    ButtonRowConstraints.constraints
                ), onClick = ContinueButtonClickHandler(stream = eventStream)
            )
            // The dialog is part of composition only while isLoading is true and leaves on the
            // next recomposition with it false.
            if (state.isLoading) {
                LoadingDialog(isLightTheme = theme.isLightTheme())
            }
        }
    }
}
