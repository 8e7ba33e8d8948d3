/*
 * Draws a rounded, single-line text input with a leading icon, using the theme's lime colors. The
 * field is controlled: it shows the caller's text and hands each edit back through the listener,
 * so the caller must pass the new value back in or typing shows no change. A remembered focus
 * requester is attached to the text field. When auto focus is on, an effect asks that requester
 * for focus once after composition.
 */
package com.dortaro.composeui.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.dortaro.composeui.color.limeLightBG
import com.dortaro.composeui.color.limePrimary
import com.dortaro.composeui.color.limePrimaryText
import com.dortaro.composeui.color.limeSecondaryText
import com.dortaro.composeui.font.subtitle3
import com.dortaro.composeui.space_2_5x
import com.dortaro.composeui.space_3x

@Composable
fun LimeImageTextField(
    modifier: Modifier = Modifier,
    text: String,
    hint: String,
    @DrawableRes drawableRes: Int,
    autoFocus: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textFieldChangedListener: (String) -> Unit,
) {
    // Remembered so the same requester survives recomposition; a fresh one on each pass would no
    // longer be the one attached to the text field's modifier.
    val focusRequester = remember { FocusRequester() }
    // Clip comes before background so the fill is drawn only inside the rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(space_2_5x))
            .background(MaterialTheme.colors.limeLightBG),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth()
        ) {

            // A null description marks the icon as decorative for accessibility, and its own
            // CenterVertically alignment overrides the row's top alignment.
            Image(
                painter = painterResource(drawableRes),
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .padding(start = space_3x)
                    .size(space_3x)
            )

            // Transparent background and indicator colors remove the Material fill and underline,
            // so the box's rounded lime background shows through. fillMaxWidth takes the width
            // left after the icon.
            TextField(
                value = text,
                onValueChange = { textFieldChangedListener(it) },
                readOnly = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester = focusRequester),
                textStyle = MaterialTheme.typography.subtitle3,
                placeholder = {
                    Text(
                        text = hint,
                        color = MaterialTheme.colors.limeSecondaryText,
                        style = MaterialTheme.typography.body2
                    )
                },
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    textColor = MaterialTheme.colors.limePrimaryText,
                    disabledTextColor = Color.Transparent,
                    cursorColor = MaterialTheme.colors.limePrimary,
                    disabledIndicatorColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),
                isError = false,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true
            )
            if (autoFocus) {
                // Keyed on Unit, the request runs once when this effect enters composition, not on
                // every recomposition. Effects run after the composition is applied, so the
                // requester is already attached by then. Turning autoFocus off and back on
                // re-enters the effect and requests focus again.
                DisposableEffect(Unit) {
                    focusRequester.requestFocus()
                    onDispose {}
                }
            }
        }


    }
}
