/*
 * Renders the edit-phone screen from an EditPhoneViewModelState and turns user actions into
 * EditPhoneEvent notifications on the given event stream, keeping no state of its own. Keyboard
 * show and hide requests carried in the state go through maybeConsume before they reach the
 * keyboard controller. The layout stacks the back button, title, phone input and error text from
 * the top, with the send button pinned to the bottom. While the state reports loading, a loading
 * dialog is drawn after the layout.
 */
package com.dortaro.supply.mainmenu.account.editphone

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Visibility
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.LimeButton
import com.dortaro.suppply.ui.widget.LoadingDialog
import com.dortaro.suppply.ui.widget.phonenumberinput.PhoneNumberInputView
import com.dortaro.suppply.ui.widget.phonenumberinput.toCountryFlagEmoji

/**
 * keyboardController may be null, and every keyboard call uses a safe call, so with no controller
 * the keyboard requests and the Go action's hide do nothing.
 */
@Composable
internal fun EditPhoneViewContent(
    state: EditPhoneViewModelState,
    keyboardController: SoftwareKeyboardController?,
    theme: ThemeType,
    context: Context,
    eventStream: EventStream<EditPhoneEvent>,
) {
    // Hide is handled before show, so if both requests fire in one composition, the last
    // controller call is show.
    state.hideKeyboard?.maybeConsume { keyboardController?.hide() }
    state.showKeyboard?.maybeConsume { keyboardController?.show() }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.limeDarkBG),
    ) {
        // All five references are created up front, so a child can link to a sibling declared
        // later, as the title does with the back button.
        val (mTitleText, mBackButton, mPhoneNumberInput, mNextBtn, mErrorText) = createRefs()

        Text(
            text = context.getString(R.string.edit_phone),
            style = MaterialTheme.typography.h5,
            color = MaterialTheme.colors.limePrimaryText,
            maxLines = 1,
            modifier = Modifier.constrainAs(mTitleText) {
                // The title sits directly under the back button, and only its start gets the
                // space_2x margin.
                top.linkTo(mBackButton.bottom)
                start.linkTo(parent.start, margin = space_2x)
            },
        )

        BackButton(
            modifier = Modifier.constrainAs(mBackButton) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            onClick = { eventStream.notify(EditPhoneEvent.BackClicked) },
        )

        Box(
            Modifier.constrainAs(mPhoneNumberInput) {
                // Hangs from the title, which itself hangs from the back button.
                top.linkTo(mTitleText.bottom, margin = space_2x)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        ) {
            // A null flag or country code becomes an empty string through orEmpty, so the input
            // never receives null.
            PhoneNumberInputView(
                countryFlag = state.selectedCountry.flag?.toCountryFlagEmoji().orEmpty(),
                countryCode = state.selectedCountry.countryCode.orEmpty(),
                phoneNumber = state.phoneNumber,
                requestFocus = true,
                textFieldChangedListener = { eventStream.notify(EditPhoneEvent.PhoneNumberChanged) },
                keyboardActions = KeyboardActions(
                    onGo = {
                        keyboardController?.hide()
                        eventStream.notify(EditPhoneEvent.SaveClicked)
                    },
                ),
                onClick = { eventStream.notify(EditPhoneEvent.CountryFlagClicked) },
            )
        }

        Text(
            text = context.getString(R.string.please_enter_a_valid_phone_number),
            style = MaterialTheme.typography.caption,
            textAlign = TextAlign.Start,
            color = MaterialTheme.colors.limeRed,
            modifier = Modifier.constrainAs(mErrorText) {
                // The error is left-aligned with the input box rather than with the screen edge.
                top.linkTo(mPhoneNumberInput.bottom)
                start.linkTo(mPhoneNumberInput.start)
                // Shown once a submitted number was found invalid; gone otherwise. Gone lets
                // nothing sit in its slot.
                visibility = if (state.isPhoneNumberValid) Visibility.Gone else Visibility.Visible
            },
        )

        // The button links to both parent edges to centre it horizontally, and only its bottom is
        // anchored, so its vertical place does not depend on the views above.
        LimeButton(
            text = context.getString(R.string.send_verification_sms),
            style = ButtonStyle.PRIMARY_LARGE,
            innerPadding = PaddingValues(space_2x),
            modifier = Modifier.constrainAs(mNextBtn) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            onClick = { eventStream.notify(EditPhoneEvent.SaveClicked) },
        )
    }

    // The dialog sits outside the ConstraintLayout, so it is composed after and drawn over the
    // whole screen; the theme picks its light or dark look.
    if (state.isLoading) {
        LoadingDialog(isLightTheme = theme.isLightTheme())
    }
}
