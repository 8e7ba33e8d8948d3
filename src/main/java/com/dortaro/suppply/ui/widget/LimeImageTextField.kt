/*
 * Draws a single-line text input inside a rounded, tinted box, with a fixed icon to the left of
 * the text and optional focus on first display. The caller owns the text: the field shows `text`
 * and passes each edit to `textFieldChangedListener`, so the caller must feed the new value back
 * for typing to appear. Shape, background, icon inset and text colours come from the app's theme
 * values and spacing constants.
 */
package com.dortaro.suppply.ui.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.subtitle3

@Composable
fun LimeImageTextField(
    modifier: Modifier = Modifier,
    text: String,
    hint: String,
    @DrawableRes
    drawableRes: Int,
    autoFocus: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textFieldChangedListener: (String) -> Unit
) {
    // `remember` keeps the same requester across recompositions, so the requester attached to the
    // TextField is the one that later receives the focus request.
    val requester = remember { FocusRequester() }
    // Clipping comes before the background, so the tint is drawn inside the rounded shape rather
    // than as a plain rectangle.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(space_2_5x))
            .background(MaterialTheme.colors.limeLightBG)
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The icon is decorative, so it has no content description. Padding is applied before
            // size, which keeps the icon a `space_3x` square set in from the start edge.
            Image(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = space_3x)
                    .size(space_3x),
                painter = painterResource(id = drawableRes), contentDescription = null
            )
            // The Row measures the icon first, so `fillMaxWidth` here takes the width that
            // remains. Transparent background and indicator colours let the Box's tint and rounded
            // shape show through.
            TextField(
                value = text,
                onValueChange = textFieldChangedListener,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester = requester),
                textStyle = MaterialTheme.typography.subtitle3,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = MaterialTheme.colors.limePrimaryText,
                    disabledTextColor = Color.Transparent,
                    backgroundColor = Color.Transparent,
                    cursorColor = MaterialTheme.colors.limePrimary,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                placeholder = {
                    Text(text = hint, color = MaterialTheme.colors.limeSecondaryText, style = MaterialTheme.typography.body2)
                },
                singleLine = true
            )
            if (autoFocus) {
                // Keyed on `Unit`, the effect runs once when it enters composition. Effects run
                // after the composition is applied, so the requester is already attached when
                // focus is requested. Nothing needs undoing on dispose.
                DisposableEffect(Unit) {
                    requester.requestFocus()
                    return@DisposableEffect onDispose { }
                }
            }
        }
    }
}
