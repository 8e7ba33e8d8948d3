/*
 * A single-line text field on a rounded, tinted background, plus a preview of it. The caller owns
 * the text: each edit goes to textFieldChangedListener, and the field only shows what comes back
 * as text. A listener that does not update that state leaves the field unchanged. When autoFocus
 * is true, a remembered focus requester attached to the inner field asks for focus once, after a
 * delay.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.subtitle3
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * With empty text and hint, the preview renders only the rounded background and an empty field
 * with no placeholder.
 */
@Preview(showBackground = true)
@Composable
fun LimeTextFieldPreview(){
    LimeTextField(
        text = "",
        hint = "",
        autoFocus = false,
        textFieldChangedListener = {}
    )
}

/**
 * The modifier and background go to the outer Box, not the inner TextField, so size and padding
 * set by callers wrap the whole rounded shape.
 */
@Composable
fun LimeTextField(
    modifier: Modifier = Modifier,
    text: String,
    hint: String,
    autoFocus: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    background: Color = MaterialTheme.colors.limeLightBG,
    textFieldChangedListener: (String) -> Unit
) {

    // remember keeps one FocusRequester across recompositions, so the requester attached below is
    // the same one that requestFocus later uses.
    val focusRequester = remember { FocusRequester() }
    // clip comes before background so the fill is cut to corners of radius space_2_5x.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(space_2_5x))
            .background(background)
    ) {
        // The field's own background and every indicator colour are transparent, so only the Box's
        // rounded fill shows and no underline is drawn.
        TextField(
            value = text,
            onValueChange = { newValue ->
                textFieldChangedListener(newValue)
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = MaterialTheme.typography.subtitle3,
            placeholder = {
                Text(
                    text = hint,
                    style = MaterialTheme.typography.body2,
                    color = MaterialTheme.colors.limeSecondaryText
                )
            },
            colors = TextFieldDefaults.textFieldColors(
                textColor = MaterialTheme.colors.limePrimaryText,
                disabledTextColor = Color.Transparent,
                backgroundColor = Color.Transparent,
                cursorColor = MaterialTheme.colors.limePrimary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
            singleLine = true,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions
        )

        val scope = rememberCoroutineScope()
        // Request focus shortly after the field is first composed
        if (autoFocus) {
            // Keyed on Unit, this effect starts when the field enters composition with autoFocus
            // true and is not restarted by recomposition.
            LaunchedEffect(Unit) {
                scope.launch {
                    delay(200)
                    focusRequester.requestFocus()
                }
            }
        }
    }

}
