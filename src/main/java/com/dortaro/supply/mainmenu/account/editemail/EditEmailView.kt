/*
 * Draws the edit-email screen in Compose, reading EditEmailState from the state stream and sending
 * each user action as an EditEmailEvent to the event stream. A ConstraintLayout holds the
 * children, and small constraint objects place them, each given the back button or content-card
 * reference created in the same scope. Field text, error text, save-button enablement and the
 * loading dialog all come from the latest state, so a new state recomposes the screen with new
 * values. The view makes no decisions about input itself; the action objects only post events.
 */
package com.dortaro.supply.mainmenu.account.editemail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.color.limeCardsPrimary
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeGrayscaleDivider
import com.dortaro.suppply.ui.color.limeGrayscaleWhite
import com.dortaro.suppply.ui.color.limeIndicatorPrimary
import com.dortaro.suppply.ui.color.limeLightGreenAccent
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.font.disclaimer
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.LoadingDialog

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EditEmailView(
    eventStream: EventStream<EditEmailEvent>,
    stateStream: StateStream<EditEmailState>,
    theme: ThemeType
) {
    // Used only to resolve the string resources for the title, field labels and button text.
    val context = LocalContext.current
    // collectAsState subscribes to the state stream and triggers recomposition on each new value;
    // .value is read once per composition, so every child below sees the same snapshot.
    val currentState = stateStream.observe().collectAsState().value
    // Can be null when no software keyboard controller is available; KeyboardImeAction skips
    // hiding in that case.
    val keyboardController = LocalSoftwareKeyboardController.current

    LimeTheme(isLightTheme = theme.isLightTheme()) {
        ConstraintLayout(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.limeDarkBG)
        ) {
            // The references must be created inside this ConstraintLayout scope before the
            // constraint objects can use them; the title and the content card both anchor to
            // backButton, not to each other.
            val (
                backButton, titleText, mainContentBox, inputErrorTextView, saveButton
            ) = createRefs()

            // The action objects are rebuilt on each recomposition, but they hold only the event
            // stream, so rebuilding them keeps no extra state.
            BackButton(
                Modifier.constrainAs(backButton, BackButtonConstraints),
                onClick = BackClickAction(eventStream)
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(
                        titleText,
                        TitleConstraints(
                            backButton
                        )
                    ),
                text = context.getString(R.string.edit_email_account_screen_title),
                style = MaterialTheme.typography.h5,
                color = MaterialTheme.colors.limeGrayscaleWhite,
                textAlign = TextAlign.Center
            )
            Box(
                modifier = Modifier
                    .background(MaterialTheme.colors.limeCardsPrimary)
                    .constrainAs(
                        mainContentBox,
                        ContentBoxConstraints(
                            backButton
                        )
                    ),
            ) {
                // The text passed in is currentState.email, not local memory: typing sends
                // EmailTextChanged, and the field is given whatever email the next state holds.
                LimeInputText(
                    title = context.getString(R.string.edit_email_account_email_address_label),
                    hint = context.getString(R.string.edit_email_account_email_address_hint),
                    showTitle = currentState.hasInput,
                    hasError = currentState.hasError,
                    text = currentState.email,
                    onValueChange = EmailTextChangedAction(eventStream),
                    isLightTheme = true,
                    maxLines = 1,
                    height = inputHeight,
                    modifier = Modifier,
                    keyboardActions = KeyboardActions(
                        onNext = KeyboardImeAction(eventStream, keyboardController)
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    maxWidth = maxLinWidth
                )
            }
            // A null error is shown as an empty string, and ErrorTextConstraints collapses the
            // line to zero height in that case, so no gap appears under the card.
            Text(
                text = currentState.errorText ?: "",
                color = MaterialTheme.colors.limeIndicatorPrimary,
                style = MaterialTheme.typography.disclaimer,
                modifier = Modifier
                    .constrainAs(
                        inputErrorTextView,
                        ErrorTextConstraints(
                            mainContentBox,
                            currentState
                        )
                    )
            )

            Button(
                onClick = SaveClickAction(eventStream),
                enabled = !currentState.isButtonDisabled,
                colors =
                ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.limeLightGreenAccent,
                    disabledBackgroundColor = MaterialTheme.colors.limeGrayscaleDivider
                ),
                modifier = Modifier
                    .height(buttonHeight)
                    .width(buttonWidth)
                    .constrainAs(
                        saveButton,
                        BottomConstraints
                    ),
            ) {
                Text(
                    text = context.getString(R.string.edit_email_account_button_text),
                    color = MaterialTheme.colors.limeGrayscaleWhite,
                    style = MaterialTheme.typography.subtitle3,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Composed after the layout and inside the theme, and only while the state reports
        // isLoading.
        if (currentState.isLoading) {
            LoadingDialog(isLightTheme = theme.isLightTheme())
        }
    }
}
