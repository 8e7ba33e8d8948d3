/*
 * Lays out the add-feature-flag bottom sheet as a top-to-bottom ConstraintLayout stack:
 * description field, key field, a bordered type selector, a value input and a save button. The
 * caller owns every input value and error flag as a MutableState holder. Each field writes through
 * a remembered handler object. The save action receives all the holders together. The value area
 * changes form with the current type string, so picking a type recomposes it as either radio
 * buttons or a text field.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.dortaro.composeui.color.mapFilterOverline
import com.dortaro.composeui.font.limeTypography
import com.dortaro.composeui.font.subtitle3
import com.dortaro.composeui.space_0_125x
import com.dortaro.composeui.space_2x
import com.dortaro.composeui.widget.ButtonStyle
import com.dortaro.composeui.widget.LimeButton
import com.dortaro.featureflag.R
import com.dortaro.featureflag.model.FeatureFlagItem

/**
 * Handlers are remembered with the state holders as keys, so the caller must pass the same
 * MutableState instances on each recomposition or new handlers are built. The one modifier is the
 * base for every child, including the inner label padding, so anything set on it applies to each
 * element.
 */
@Composable
internal fun ConstraintLayoutScope.addFeatureFlagBottomSheetConstraintLayoutContent(
    modifier: Modifier,
    descriptionString: MutableState<String>,
    keyString: MutableState<String>,
    keyError: MutableState<Boolean>,
    valueString: MutableState<String>,
    valueError: MutableState<Boolean>,
    typeString: MutableState<String>,
    featureFlagItems: List<FeatureFlagItem>,
    focusManager: FocusManager,
    saveClicked: (FeatureFlagItem) -> Unit
) {
    // There is one reference per stacked element. Both branches of the type switch below bind
    // valueRef, so the save button's top link always has a target.
    val (descriptionRef, keyRef, typeRef, valueRef, saveRef) = createRefs()

    // The handler is created once per description holder and reused across recompositions until a
    // different holder is passed in.
    OutlinedTextField(
        value = descriptionString.value,
        onValueChange = remember(descriptionString) { DescriptionChangeHandler(descriptionString) },
        label = { Text(text = "Description") },
        modifier = modifier.constrainAs(descriptionRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        },
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Text
        )
    )

    // isError shows keyError. That flag is given to this handler and to the save action, so both
    // can change what is shown.
    OutlinedTextField(
        value = keyString.value,
        onValueChange = remember(keyString, keyError) { KeyChangeHandler(keyString, keyError) },
        label = { Text(text = "Key") },
        modifier = modifier.constrainAs(keyRef) {
            top.linkTo(descriptionRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        },
        isError = keyError.value,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Text
        )
    )

    // The border copies the outlined text field's shape and the disabled onSurface colour, so the
    // type block matches the fields around it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = space_0_125x,
                color = MaterialTheme.colors.onSurface.copy(
                    alpha = ContentAlpha.disabled
                ),
                shape = TextFieldDefaults.OutlinedTextFieldShape
            )
            .constrainAs(typeRef) {
                top.linkTo(keyRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
    ) {
        Text(
            text = stringResource(id = R.string.type),
            modifier = modifier.padding(
                start = space_2x,
                top = space_2x
            ),
            color = MaterialTheme.colors.mapFilterOverline,
            style = limeTypography.subtitle3
        )
        // The selector reports a choice through a handler bound to typeString. That state drives
        // the value-area switch below.
        TypeSelector(valueSelected = remember(typeString) { TypeChangeHandler(typeString) })
    }

    // The match ignores case: "Boolean" or "BOOLEAN" gives radio buttons. An empty type or any
    // other value falls through to the text field.
    when (typeString.value.lowercase()) {
        "boolean" ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = modifier
                    .fillMaxWidth()
                    .border(
                        width = space_0_125x,
                        color = MaterialTheme.colors.onSurface.copy(
                            alpha = ContentAlpha.disabled
                        ),
                        shape = TextFieldDefaults.OutlinedTextFieldShape
                    )
                    .constrainAs(valueRef) {
                        top.linkTo(typeRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
            ) {
                Text(
                    text = stringResource(id = R.string.value),
                    modifier = modifier.padding(
                        start = space_2x,
                        top = space_2x
                    ),
                    color = MaterialTheme.colors.mapFilterOverline,
                    style = limeTypography.subtitle3
                )

                // The radio selector starts from whatever text valueString already holds, which
                // may be left over from an earlier type.
                RadioButtonSelector(
                    defaultValue = valueString.value,
                    valueSelected = remember(valueString) { ValueBooleanChangeHandler(valueString) }
                )
            }
        else -> OutlinedTextField(
            value = valueString.value,
            onValueChange = remember(valueString, valueError) { ValueChangeHandler(valueString, valueError) },
            label = { Text(text = "Value") },
            modifier = modifier.constrainAs(valueRef) {
                top.linkTo(typeRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            isError = valueError.value,
            keyboardOptions = KeyboardOptions.Default.copy(
                // A chosen type other than string gets a numeric keyboard
                keyboardType =
                if (typeString.value.isNotEmpty()) {
                    // Lowercasing both sides makes "String" and "string" match and get the text
                    // keyboard, while for example "Int" gets Number. The outer isNotEmpty check
                    // keeps a not-yet-chosen type on the text keyboard.
                    if (typeString.value.lowercase() != "STRING".lowercase()) {
                        KeyboardType.Number
                    } else {
                        KeyboardType.Text
                    }
                } else {
                    KeyboardType.Text
                }
            )
        )
    }

    // The context is read during composition because CompositionLocals cannot be read inside the
    // click callback, which runs later.
    val context = LocalContext.current

    // SaveClickAction is not remembered, so a new one is built on each recomposition. It is given
    // the state holders themselves rather than their current values.
    LimeButton(
        text = stringResource(id = R.string.save),
        buttonStyle = ButtonStyle.PRIMARY_LARGE,
        onClick = SaveClickAction(
            context,
            featureFlagItems,
            focusManager,
            saveClicked,
            keyString,
            keyError,
            typeString,
            valueString,
            valueError,
            descriptionString
        ),
        modifier = modifier.constrainAs(saveRef) {
            // The save button is the only element linked to parent.bottom, which closes the chain
            // that starts at the description field.
            top.linkTo(valueRef.bottom)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    )
}
