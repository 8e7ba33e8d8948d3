/*
 * Draws a rounded phone-number row and converts two-letter country codes into flag emoji. Tapping
 * the flag or the arrow calls onClick. Edits pass through the text field's filter before reaching
 * the caller, and the caller's phoneNumber state is written there as well as read. Focus is
 * requested once, through a FocusRequester that is remembered so it keeps pointing at the text
 * field across recompositions.
 */
package com.dortaro.suppply.ui.widget.phonenumberinput

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.space_0_25x
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x
import java.util.Locale

@Composable
fun PhoneNumberInputView(
    modifier: Modifier = Modifier,
    countryFlag: String,
    countryCode: String,
    phoneNumber: MutableState<String>,
    requestFocus: Boolean,
    textFieldChangedListener: (String) -> Unit,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onClick: () -> Unit = {}
) {
    val requester = remember { FocusRequester() }
    Row(
        modifier = modifier
            .wrapContentSize()
            .height(space_7_5x)
            .clip(RoundedCornerShape(space_2_5x))
            .background(MaterialTheme.colors.limeLightBG),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The flag and the arrow each get their own interaction source and indication = null, so a
        // tap runs onClick with no ripple; both open the same action.
        Text(
            countryFlag,
            Modifier
                .clickable(
                    remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClick() }
                )
                .padding(
                    start = space_3x
                )
                .align(Alignment.CenterVertically))

        // The arrow is decorative, so it has no content description. The second padding comes
        // after align and nudges the icon slightly downward.
        Image(
            painterResource(id = R.drawable.ic_down_arrow),
            contentDescription = null,
            modifier = Modifier
                .wrapContentSize()
                .clickable(
                    remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClick() }
                )
                .padding(
                    start = space_1_5x
                )
                .align(Alignment.CenterVertically)
                .padding(
                    top = space_0_25x
                )

        )
        // The country code is only a label and cannot be clicked, so the prefix can be changed
        // only through onClick.
        Text(
            text = countryCode,
            modifier = Modifier
                .wrapContentSize()
                .padding(
                    start = space_3x
                )
                .align(Alignment.CenterVertically),
            color = MaterialTheme.colors.limePrimaryText,
            style = MaterialTheme.typography.subtitle3
        )

        // The field shows phoneNumber.value, so the caller's state is the single source of truth.
        // The filter keeps only digits, so typing "+1 (555)" stores and reports "1555". The
        // NumberPassword keyboard with ImeAction.Go sends the Go key to keyboardActions.
        TextField(
            value = phoneNumber.value,
            onValueChange = {
                val removedNonNumbers = it.filter { char -> char.isDigit() }
                phoneNumber.value = removedNonNumbers
                textFieldChangedListener(removedNonNumbers)
            },
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically)
                .focusRequester(requester),
            textStyle = MaterialTheme.typography.subtitle3,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Go
            ),
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                textColor = MaterialTheme.colors.limePrimaryText,
                disabledTextColor = Color.Transparent,
                backgroundColor = Color.Transparent,
                cursorColor = MaterialTheme.colors.limePrimary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        // DisposableEffect(Unit) runs only when it enters composition, not on every recomposition
        // while requestFocus stays true. If requestFocus becomes false and then true again, the
        // effect leaves and re-enters, so focus is requested again. Effects run after the
        // TextField's focusRequester modifier has been attached. onDispose is empty because
        // nothing needs undoing.
        if (requestFocus) {
            DisposableEffect(Unit) {
                requester.requestFocus()
                onDispose { }
            }
        }
    }

}

// Maps a two-letter country code to the matching pair of regional indicator symbols.
fun String.toCountryFlagEmoji(): String {
    // Input of any length other than two is returned unchanged.
    if (this.length == 2) {
        val countryCode = this.uppercase(Locale.ROOT)
        val firstChar = countryCode.codePointAt(0)
        val secondChar = countryCode.codePointAt(1)
        // Each letter's offset from 'A' is added to U+1F1E6, regional indicator A. For example,
        // "us" becomes "US", and 'U' (0x55) minus 0x41 is 20, which gives U+1F1FA.
        val firstRegional = firstChar - 'A'.toInt() + 0x1F1E6
        val secondRegional = secondChar - 'A'.toInt() + 0x1F1E6
        // The offsets are computed first, but they are used only when both characters are letters.
        // Otherwise, for example "1a", the original string is returned.
        return if ((Character.isLetter(countryCode[0])) && Character.isLetter(countryCode[1])) {
            String(Character.toChars(firstRegional)) + String(Character.toChars(secondRegional))
        } else {
            this
        }
    }
    return this
}
