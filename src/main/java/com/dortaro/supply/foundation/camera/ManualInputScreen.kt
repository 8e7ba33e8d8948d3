/*
 * Renders a full-screen form for typing one line of text by hand: a centered title, a large
 * single-line text field, and below the field either a view supplied by the caller or a
 * description text. The typed text lives in local state inside the composable, so callers only
 * receive it when the IME Go action passes it to imeNext. Callers can drive focus through the
 * FocusRequester and empty the field through the clearText event; nothing else resets the text.
 */
package com.dortaro.supply.foundation.camera

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.color.limeLightBGDark
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.space_0_125x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.space_7_5x
import com.dortaro.suppply.ui.space_9x

/**
 * alternativeView is only shown when showAlternativeView is true, and a null view then leaves an
 * empty box that still fills the space below the field. The default FocusRequester is remembered
 * here and reachable only inside this function, so a caller must pass its own to call
 * requestFocus.
 */
@Composable
fun ManualInputScreen(
    modifier: Modifier = Modifier,
    titleText: String,
    descriptionText: String,
    alternativeView: @Composable (() -> Unit)?,
    showAlternativeView: Boolean = true,
    focusRequester: FocusRequester = remember { FocusRequester() },
    clearText: SingleEvent<Unit>? = null,
    enabled: Boolean,
    imeNext: (String) -> Unit,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(limeLightBGDark),
    ) {
        val (title, input, description, alternative) = createRefs()
        // The text is kept here rather than hoisted and starts empty; plain remember keeps it
        // across recompositions but not across activity recreation.
        val state = remember { mutableStateOf("") }
        // This can be null when no software keyboard controller is available, hence the safe call
        // before hide.
        val keyboardController = LocalSoftwareKeyboardController.current

        Text(
            titleText,
            Modifier.constrainAs(title) {
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
                start.linkTo(parent.start, space_9x)
                end.linkTo(parent.end, space_9x)
                top.linkTo(parent.top, space_7_5x)
            },
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5,
        )

        // The value is stored exactly as typed, because Characters capitalization only asks the
        // keyboard for capitals, so pasted lowercase stays lowercase. When enabled is false the
        // text color becomes transparent, hiding the contents while the border stays. Pressing Go
        // passes the current text to imeNext and hides the keyboard without clearing the field.
        OutlinedTextField(
            enabled = enabled,
            value = state.value,
            onValueChange = { state.value = it },
            modifier = Modifier
                .clip(RoundedCornerShape(space_3x))
                .border(
                    space_0_125x,
                    Color.White,
                    RoundedCornerShape(space_3x),
                )
                .background(limeLightBGDark)
                .focusRequester(focusRequester)
                .constrainAs(input) {
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                    start.linkTo(parent.start, space_4x)
                    end.linkTo(parent.end, space_4x)
                    top.linkTo(title.bottom, space_3x)
                },
            textStyle = TextStyle(
                color = Color.White,
                fontSize = 32.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 4.sp,
                textAlign = TextAlign.Center,
            ),
            singleLine = true,
            maxLines = 1,
            shape = RoundedCornerShape(space_3x),
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color.White,
                disabledTextColor = Color.Transparent,
                backgroundColor = Color.Transparent,
                cursorColor = MaterialTheme.colors.limePrimary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            ),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Characters,
                autoCorrect = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Go
            ),
            keyboardActions = KeyboardActions(
                onGo = {
                    imeNext(state.value)
                    keyboardController?.hide()
                }
            )
        )

        // Exactly one of the alternative box or the description is laid out under the field, and
        // the reference for the other one stays unattached.
        if (showAlternativeView) {
            Box(
                modifier = Modifier
                    .constrainAs(alternative) {
                        width = Dimension.fillToConstraints
                        // With fillToConstraints the box stretches from space_3x below the field
                        // down to the parent bottom, giving the alternative view all the remaining
                        // height.
                        height = Dimension.fillToConstraints
                        start.linkTo(parent.start, space_4x)
                        end.linkTo(parent.end, space_4x)
                        top.linkTo(input.bottom, space_3x)
                        bottom.linkTo(parent.bottom)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                alternativeView?.invoke()
            }
        } else {
            Text(
                descriptionText,
                modifier = Modifier
                    .constrainAs(description) {
                        height = Dimension.wrapContent
                        width = Dimension.fillToConstraints
                        // Linking to the field's edges rather than the parent's keeps the
                        // description exactly as wide as the field.
                        start.linkTo(input.start)
                        end.linkTo(input.end)
                        top.linkTo(input.bottom, space_3x)
                    },
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )
        }

        // This check sits in the composition body, not in an effect, so it is reached on every
        // recomposition. When maybeConsume runs the block, the local text resets to empty; with a
        // null clearText it is never reset here.
        clearText?.maybeConsume {
            state.value = ""
        }
    }
}
