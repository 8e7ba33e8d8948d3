/*
 * Builds the text input used by the account edit screens and the sizes those screens share.
 * LimeInputText does not hold the text itself. The caller passes the current text in and gets each
 * edit back through onValueChange, so the caller's state has to change before the field shows the
 * new value. An optional title above the field, the error colour and the theme's text colour are
 * all chosen from the flags passed in.
 */
package com.dortaro.supply.mainmenu.account.editemail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dortaro.suppply.ui.color.limeGrayscaleWhite
import com.dortaro.suppply.ui.color.limeIndicatorPrimary
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.disclaimer
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x

/** Height of the email field, widest line of the field, and the save button's size. */
internal val inputHeight = 56.dp
/**
 * The field's width is capped at maxLinWidth (480dp) when it is passed in as maxWidth, so on a
 * wide screen the field stops growing there.
 */
internal val maxLinWidth = 480.dp
internal val buttonHeight = 48.dp
internal val buttonWidth = 320.dp

/**
 * A single text input with an optional title above it; [hasError] turns the title the error
 * colour. Stateless: it shows [text] and reports edits through [onValueChange].
 */
@Composable
internal fun LimeInputText(
    title: String,
    hint: String,
    showTitle: Boolean,
    hasError: Boolean,
    text: String,
    onValueChange: (String) -> Unit,
    isLightTheme: Boolean,
    maxLines: Int,
    height: Dp,
    modifier: Modifier,
    keyboardActions: KeyboardActions,
    keyboardOptions: KeyboardOptions,
    maxWidth: Dp,
) {
    // The caller's modifier goes on the Column, not the TextField, so sizing from the caller
    // applies to the title and field together. The field itself gets only height and maxWidth.
    Column(modifier.padding(horizontal = space_2x, vertical = space_1x)) {
        // When showTitle is false, nothing takes the title's place, so the field moves up to the
        // top of the column.
        if (showTitle) {
            // A true hasError only recolours this title and passes isError to the field. No error
            // message text is shown here.
            Text(
                text = title,
                style = MaterialTheme.typography.disclaimer,
                color = if (hasError) MaterialTheme.colors.limeIndicatorPrimary else MaterialTheme.colors.limeSecondaryText,
            )
        }
        // singleLine is true only when maxLines is 1; with maxLines 3, for example, the text wraps
        // onto up to three lines within the fixed height. The background and both indicator
        // colours are transparent, so no underline appears, focused or not.
        TextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier.height(height).widthIn(max = maxWidth),
            placeholder = { Text(hint, color = MaterialTheme.colors.limeSecondaryText) },
            isError = hasError,
            singleLine = maxLines == 1,
            maxLines = maxLines,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            colors = TextFieldDefaults.textFieldColors(
                textColor = if (isLightTheme) MaterialTheme.colors.limeGrayscaleWhite else Color.White,
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
        )
    }
}
