package com.dortaro.supply.login.phonelogin

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.ContinueButton
import com.dortaro.suppply.ui.widget.LoadingDialog
import com.dortaro.suppply.ui.widget.phonenumberinput.PhoneNumberInputView
import com.dortaro.suppply.ui.widget.phonenumberinput.toCountryFlagEmoji
import com.dortaro.supply.login.R

/**
 * Draws the phone sign-in screen from a PhoneLoginViewModelState and turns every user action into
 * a PhoneLoginEvent sent on eventStream; it never changes the state itself. Layout is a single
 * ConstraintLayout whose children are chained top to bottom: title, phone input, validation
 * caption, agreement text, then the continue button. A loading dialog is layered on top while the
 * state reports loading.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Suppress("FunctionName")
@Composable
internal fun PhoneLoginViewContent(
    state: PhoneLoginViewModelState,
    keyboardController: SoftwareKeyboardController?,
    theme: ThemeType,
    context: Context,
    eventStream: EventStream<PhoneLoginEvent>
) {
    // Both keyboard requests are optional; a null request, or a null controller, does nothing.
    // Hide is applied before show, so if both are present in one pass, show wins.
    state.hideKeyboard?.maybeConsume { keyboardController?.hide() }
    state.showKeyboard?.maybeConsume { keyboardController?.show() }

    ConstraintLayout(
        modifier = Modifier
            .background(MaterialTheme.colors.limeDarkBG)
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // One reference per child; each reference is tied to its child through constrainAs below.
        val (backButton, continueButton, phoneInput, tvTitle, tvPhoneInputCaption, tvAgreement) = createRefs()
        // The title's end links to this guideline, space_8x in from the end, so the title's span
        // roughly mirrors the back button's space on the start side.
        val endGuideline = createGuidelineFromEnd(space_8x)
        BackButton(
            modifier = Modifier.constrainAs(backButton) {
                // Bottom is aligned with the title's bottom, so the button lines up with the title
                // rather than floating at the top.
                bottom.linkTo(anchor = tvTitle.bottom)
                top.linkTo(anchor = parent.top, margin = 8.dp)
                start.linkTo(anchor = parent.start, margin = 8.dp)
            },
            onClick = backButtonClickHandler(keyboardController, eventStream)
        )
        Text(
            text = context.getString(R.string.sign_in_with_phone),
            modifier = Modifier.constrainAs(tvTitle) {
                // Both vertical edges link to the parent's top, so the title's vertical placement
                // does not depend on any other child.
                top.linkTo(
                    anchor = parent.top,
                    margin = 18.dp
                )
                bottom.linkTo(
                    anchor = parent.top,
                    margin = 36.dp
                )
                // Horizontally the title spans from the back button's end to the guideline, and
                // TextAlign.Center centres the text within that span.
                start.linkTo(anchor = backButton.end)
                end.linkTo(anchor = endGuideline)
            },
            color = MaterialTheme.colors.limePrimaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )

        // With no selected country, both the flag and the code fall back to empty strings, and the
        // input still renders.
        val countryFlag = state.selectedCountry?.flag?.toCountryFlagEmoji() ?: ""
        val countryCode = state.selectedCountry?.countryCode ?: ""
        // Only the Go action is wired; other IME actions have no handler here.
        val keyboardActions = KeyboardActions(onGo = phoneNumberDoneHandler(keyboardController, eventStream))
        PhoneNumberInputView(
            modifier = Modifier.constrainAs(phoneInput) {
                top.linkTo(anchor = tvTitle.bottom, margin = 36.dp)
                start.linkTo(anchor = parent.start, margin = 8.dp)
                end.linkTo(anchor = parent.end, margin = 8.dp)
                // Stretches the input across the parent minus 8 dp on each side.
                width = Dimension.fillToConstraints
            },
            countryFlag = countryFlag,
            countryCode = countryCode,
            phoneNumber = state.phoneNumber,
            requestFocus = true,
            textFieldChangedListener = phoneNumberChangeHandler(eventStream),
            keyboardActions = keyboardActions,
            onClick = countrySelectionClickHandler(eventStream)
        )

        Text(
            text = context.getString(R.string.please_enter_a_valid_phone_number),
            modifier = Modifier.constrainAs(tvPhoneInputCaption) {
                top.linkTo(anchor = phoneInput.bottom, margin = 6.dp)
                // When the number is valid, the start margin becomes 24 + (-100) = -76 dp, which
                // pushes the caption left past the parent's start instead of removing it. When the
                // number is invalid, the caption sits 24 dp in.
                val diff = if (!state.isPhoneNumberValid) 0.dp else (-100).dp
                start.linkTo(anchor = parent.start, margin = 24.dp + diff)
                width = Dimension.preferredWrapContent
            },
            color = MaterialTheme.colors.limeRed,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.caption
        )

        Text(
            text = context.getString(R.string.text_message_agreement),
            modifier = Modifier.constrainAs(tvAgreement) {
                // The caption is always composed, even when shifted, so its height still counts
                // when spacing the agreement 80 dp below it.
                top.linkTo(anchor = tvPhoneInputCaption.bottom, margin = 80.dp)
                start.linkTo(anchor = parent.start, margin = 24.dp)
            },
            color = MaterialTheme.colors.limeSecondaryText,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body2
        )

        ContinueButton(
            modifier = Modifier.constrainAs(continueButton) {
                // The button sits under the agreement text, centred between 24 dp margins.
                top.linkTo(anchor = tvAgreement.bottom, margin = 16.dp)
                start.linkTo(anchor = parent.start, margin = 24.dp)
                end.linkTo(anchor = parent.end, margin = 24.dp)
            },
            onClick = continueClickHandler(eventStream)
        )
    }

    // The dialog is placed after the ConstraintLayout so it draws over the whole screen; the theme
    // is reduced to a light-or-dark flag for it.
    if (state.isLoading) {
        LoadingDialog(
            isLightTheme = isLightTheme(theme)
        )
    }
}

/** Hides the keyboard, then asks to leave the screen. */
@OptIn(ExperimentalComposeUiApi::class)
private fun backButtonClickHandler(
    keyboardController: SoftwareKeyboardController?,
    eventStream: EventStream<PhoneLoginEvent>
): () -> Unit = {
    keyboardController?.hide()
    eventStream.notify(PhoneLoginEvent.BackButtonClicked)
}

/** The keyboard's action submits the number like the continue button. */
@OptIn(ExperimentalComposeUiApi::class)
private fun phoneNumberDoneHandler(
    keyboardController: SoftwareKeyboardController?,
    eventStream: EventStream<PhoneLoginEvent>
): KeyboardActionScope.() -> Unit = {
    keyboardController?.hide()
    eventStream.notify(PhoneLoginEvent.ImeNextClicked)
}

/** The input view has already written the digits to the state's phoneNumber. */
private fun phoneNumberChangeHandler(eventStream: EventStream<PhoneLoginEvent>): (String) -> Unit = {
    eventStream.notify(PhoneLoginEvent.PhoneNumberChanged)
}

/**
 * Only sends the event; unlike the back and Go handlers, the keyboard is left as it is.
 */
private fun countrySelectionClickHandler(eventStream: EventStream<PhoneLoginEvent>): () -> Unit = {
    eventStream.notify(PhoneLoginEvent.CountryFlagClicked)
}

/**
 * Sends ContinueButtonClicked without hiding the keyboard, unlike the Go action, which hides the
 * keyboard and sends ImeNextClicked instead.
 */
private fun continueClickHandler(eventStream: EventStream<PhoneLoginEvent>): () -> Unit = {
    eventStream.notify(PhoneLoginEvent.ContinueButtonClicked)
}
