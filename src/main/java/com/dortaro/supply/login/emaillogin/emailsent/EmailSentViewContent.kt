/*
 * Builds the screen shown after a sign-in email has been sent, as a ConstraintLayout with a title,
 * a back button, explanatory text and a bottom button area. The only data it reads is state.email,
 * which it inserts into the confirmation message. It does not handle user actions itself: the back
 * button, the open-email button and the two helper composables all receive the event stream, and
 * the code that listens to that stream decides what happens. The suppression annotation applies to
 * every declaration in this file.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.supply.login.emaillogin.emailsent

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.theme.NoRippleTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.LimeButton

@Composable
internal fun EmailSentViewContent(
  context: Context,
  stream: EventStream<EmailSentEvent>,
  state: EmailSentState
) {

  ConstraintLayout(
    modifier = Modifier
      .fillMaxSize()
      .background(MaterialTheme.colors.limeDarkBG)
  ) {
    // Destructuring gives exactly four references, one for each constrainAs call below, so adding
    // a child that needs a reference means adding a name here.
    val (
      titleRef,
      backButtonRef,
      emailTextRef,
      buttonRefs) = createRefs()

    Text(
      text = context.getString(R.string.sign_in_with_email),
      modifier = Modifier.constrainAs(titleRef) {
        // Linking both the top and bottom edges to the back button centres the title vertically on
        // the button's row, and linking start and end to the parent centres it across the full
        // width.
        top.linkTo(backButtonRef.top)
        bottom.linkTo(backButtonRef.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
      },
      style = MaterialTheme.typography.h5,
      color = MaterialTheme.colors.limePrimaryText
    )

    BackButton(
      modifier = Modifier.constrainAs(backButtonRef) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
      },
      onClick = BackClickAction(stream)
    )

    Column(
      modifier = Modifier.constrainAs(emailTextRef) {
        // Bounded by the back button above and the button column below, this column is centred in
        // the gap between them by ConstraintLayout's default bias.
        top.linkTo(backButtonRef.bottom)
        bottom.linkTo(buttonRefs.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
      },
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Text(
        text = context.getString(R.string.how_it_works),
        style = MaterialTheme.typography.subtitle1,
        color = MaterialTheme.colors.limePrimaryText,
        textAlign = TextAlign.Center
      )

      Spacer(modifier = Modifier.height(space_2x))

      // state.email fills the format argument of email_sent_message, so the string resource must
      // contain a placeholder for it.
      Text(
        text = context.getString(R.string.email_sent_message, state.email),
        style = MaterialTheme.typography.body2,
        color = MaterialTheme.colors.limePrimaryText,
        textAlign = TextAlign.Center
      )

      Spacer(modifier = Modifier.height(space_4x))

      Text(
        text = context.getString(R.string.having_trouble_link),
        style = MaterialTheme.typography.body2,
        color = MaterialTheme.colors.limeSecondaryText,
        textAlign = TextAlign.Center
      )

      // NoRippleTheme is provided only inside this block, so the trouble link shows no press
      // ripple while the other controls keep the surrounding theme.
      CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
        TroubleLinkContent(context, stream)
      }
    }

    Column(
      modifier = Modifier.constrainAs(buttonRefs) {
        // Only the bottom edge is pinned, so this column takes the height of its content and grows
        // upward, which moves the lower bound of the text column above.
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
      },
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      LimeButton(
        text = context.getString(R.string.open_email_app),
        style = ButtonStyle.PRIMARY_MEDIUM,
        innerPadding = PaddingValues(bottom = space_2x),
        onClick = {
          stream.notify(EmailSentEvent.OpenEmailClicked)
        }
      )

      CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
        OpenEmailAppContent(context, stream)
      }
    }
  }
}
