/*
 * Draws the email verification code screen and turns every user action into an
 * EmailVerificationEvent on the given event stream, leaving all handling to whoever listens there.
 * The only state this code writes is the typed code, stored in state.verificationText before the
 * matching event is sent. state.isLoading is read in two places: it disables the paste link and
 * adds a loading dialog over the layout. Every call on the keyboard controller goes through a safe
 * call, so passing null simply skips hiding the keyboard.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.supply.login.emaillogin.emailsent.verification

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout

import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.login.R
import com.dortaro.suppply.ui.R as UI
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.theme.NoRippleTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.ContinueButton
import com.dortaro.suppply.ui.widget.LimeTextField
import com.dortaro.suppply.ui.widget.LoadingDialog

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun EmailVerificationContent(
    context: Context,
    state: EmailVerificationState,
    theme: ThemeType,
    keyboardController: SoftwareKeyboardController?,
    eventStream: EventStream<EmailVerificationEvent>,
) {
  ConstraintLayout(
      modifier =
          Modifier.background(MaterialTheme.colors.limeDarkBG)
              .fillMaxWidth()
              .fillMaxHeight()) {
        // The destructuring takes five references from createRefs, and each one is bound below by
        // exactly one constrainAs call; the paste text uses resendContentRef.
        val (
            signInTextRef,
            backButtonRef,
            codeFieldRef,
            resendContentRef,
            continueButtonRef,
        ) =
            createRefs()
        // Linking both the top and the bottom to the back button centres the title vertically on
        // the back button's row, and linking start and end to the parent centres it horizontally.
        Text(
            text = context.getString(UI.string.sign_in_with_email),
            modifier =
                Modifier.constrainAs(signInTextRef) {
                  top.linkTo(backButtonRef.top)
                  bottom.linkTo(backButtonRef.bottom)
                  start.linkTo(parent.start)
                  end.linkTo(parent.end)
                },
            color = MaterialTheme.colors.limePrimaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5)
        // The back button hides the soft keyboard before sending BackClicked; it is the only element
        // pinned to the top of the parent.
        BackButton(
            modifier =
                Modifier.constrainAs(backButtonRef) {
                  top.linkTo(parent.top)
                  start.linkTo(parent.start)
                },
            onClick = BackClickAction(keyboardController, eventStream))
        // The typed value is written to state first and then sent in the event, and the keyboard's
        // Go action sends the same ContinueButtonClicked as the continue button.
        LimeTextField(
            modifier =
                Modifier.constrainAs(codeFieldRef) {
                  // The field sits directly below the back button's row, so its vertical position
                  // depends on the back button alone and not on the title.
                  top.linkTo(backButtonRef.bottom)
                  start.linkTo(parent.start)
                  end.linkTo(parent.end)
                },
            text = state.verificationText.value,
            hint = context.getString(R.string.verification_code),
            keyboardOptions =
                KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Go),
            keyboardActions =
                KeyboardActions(
                    onGo = {
                      keyboardController?.hide()
                      eventStream.notify(EmailVerificationEvent.ContinueButtonClicked)
                    }),
            textFieldChangedListener = {
              state.verificationText.value = it
              eventStream.notify(EmailVerificationEvent.TextChanged(it))
            },
        )
        // The paste link is shown without ripple feedback
        CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
          Text(
              text = context.getString(R.string.paste),
              modifier =
                  Modifier.constrainAs(resendContentRef) {
                        // Paste sits under the code field, aligned to its end edge.
                        top.linkTo(codeFieldRef.bottom)
                        // Only the end edge is linked horizontally, so the paste text lines up
                        // with the field's right edge instead of being centred.
                        end.linkTo(codeFieldRef.end)
                      }
                      .clickable(enabled = !state.isLoading) {
                        // While state.isLoading is true, the clickable is disabled, so taps send
                        // no PasteButtonClicked event.
                        eventStream.notify(EmailVerificationEvent.PasteButtonClicked)
                      },
              color = MaterialTheme.colors.limePrimaryText)
        }
        // This click sends the same ContinueButtonClicked as the keyboard's Go action, but it does
        // not call keyboardController.hide() first.
        ContinueButton(
            modifier =
                Modifier.constrainAs(continueButtonRef) {
                  // The button is pinned to the bottom of the parent, so its position is
                  // independent of the content stacked at the top.
                  bottom.linkTo(parent.bottom)
                  start.linkTo(parent.start)
                  end.linkTo(parent.end)
                },
            onClick = { eventStream.notify(EmailVerificationEvent.ContinueButtonClicked) })

        // The dialog is the last child, so it is composed after, and drawn over, the rest of the
        // layout. It appears or disappears on the composition that reads the changed isLoading.
        if (state.isLoading) {
          LoadingDialog(
              isLightTheme = isLightTheme(theme),
          )
        }
      }
}
