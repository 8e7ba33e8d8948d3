/*
 * Draws the two clickable links of the email-sent screen. One switches to entering the code by
 * hand and the other resends the email. Both use the primary colour and body2 style, and they
 * differ only in text, which side is padded and the event they send.
 */
package com.dortaro.supply.login.emaillogin.emailsent

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.login.R
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.space_2x

/** The link under "having trouble with the link": enter the code from the email instead. */
@Composable
internal fun TroubleLinkContent(context: Context, stream: EventStream<EmailSentEvent>) {
    // padding comes before clickable, so the space_2x gap above the text is not part of the touch
    // area.
    Text(
        text = context.getString(R.string.enter_code),
        modifier = Modifier
            .padding(top = space_2x)
            .clickable { stream.notify(EmailSentEvent.EnterCodeClicked) },
        style = MaterialTheme.typography.body2,
        color = MaterialTheme.colors.limePrimary,
        textAlign = TextAlign.Center,
    )
}

/** The link under the open-email-app button: send the email again. */
@Composable
internal fun OpenEmailAppContent(context: Context, stream: EventStream<EmailSentEvent>) {
    // Same pattern with bottom padding: the gap below the text stays outside the touch area.
    Text(
        text = context.getString(R.string.resend_email),
        modifier = Modifier
            .padding(bottom = space_2x)
            .clickable { stream.notify(EmailSentEvent.ResendEmailClicked) },
        style = MaterialTheme.typography.body2,
        color = MaterialTheme.colors.limePrimary,
        textAlign = TextAlign.Center,
    )
}
