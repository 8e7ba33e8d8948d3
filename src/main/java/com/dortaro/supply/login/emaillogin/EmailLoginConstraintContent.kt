/*
 * Places the email sign-in form's widgets in the caller's ConstraintLayout and reports each user
 * action as an EmailLoginEvent on one stream. The title and the content column are both positioned
 * against the back button, so the header anchors the rest. The field's text is read back from
 * state.email. A loading dialog is composed over the form while state.isLoading is true.
 */
package com.dortaro.supply.login.emaillogin

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.login.R
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.ContinueButton
import com.dortaro.suppply.ui.widget.LimeTextField
import com.dortaro.suppply.ui.widget.LoadingDialog

/**
 * The email-entry screen inside EmailLoginScreenContent's layout: back button, title, the email
 * field and the continue button. Typing writes the shared email state before TextChanged is sent,
 * and the keyboard's Next submits like the continue button.
 */
@Composable
internal fun ConstraintLayoutScope.EmailLoginConstraintContent(
    context: Context,
    state: EmailLoginState,
    type: ThemeType,
    controller: SoftwareKeyboardController?,
    stream: EventStream<EmailLoginEvent>,
) {
    // The names bind by position to the refs createRefs returns; the title and content constraints
    // both take backButton, so it is the layout's anchor.
    val (backButton, title, content) = createRefs()

    // BackClickedAction gets the keyboard controller as well as the stream, unlike the other
    // handlers here.
    BackButton(
        modifier = Modifier.constrainAs(backButton, HeaderConstraints),
        onClick = BackClickedAction(controller, stream),
    )

    // The title is read through the passed context and centred within the width its constraints
    // give it.
    Text(
        text = context.getString(R.string.sign_in_with_email),
        modifier = Modifier.constrainAs(title, TitleConstraints(backButton)),
        color = MaterialTheme.colors.limePrimaryText,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h5,
    )

    // Alignment.End puts any child narrower than the column at its end edge; the field itself
    // fills the width.
    Column(
        modifier = Modifier.constrainAs(content, ContentConstraints(backButton)),
        horizontalAlignment = Alignment.End,
    ) {
        // The field shows state.email.value, so what appears is whatever the listener stored
        // there. Next sends its own ImeNextClicked event rather than ContinueButtonClicked.
        LimeTextField(
            modifier = Modifier.fillMaxWidth(),
            text = state.email.value,
            hint = context.getString(R.string.email),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { stream.notify(EmailLoginEvent.ImeNextClicked) }),
            textFieldChangedListener = {
                state.email.value = it
                stream.notify(EmailLoginEvent.TextChanged)
            },
        )

        // The event carries no email; handlers have to read it from the shared state that the
        // field writes.
        ContinueButton(
            modifier = Modifier.padding(top = space_4x),
            onClick = { stream.notify(EmailLoginEvent.ContinueButtonClicked) },
        )
    }

    // The dialog is composed only while state.isLoading holds; when it turns false the dialog
    // leaves composition.
    if (state.isLoading) {
        // The dialog's light or dark look follows the passed theme.
        LoadingDialog(isLightTheme = type.isLightTheme())
    }
}
