/*
 * Renders the edit form for one feature flag inside a ConstraintLayout, stacking description, key,
 * type, value and a row of save and delete buttons from top to bottom. All editable state lives in
 * MutableState holders supplied by the caller, so edits write straight back into them and the
 * caller reads the results from there. The flag's type picks the value editor: a bordered radio
 * selector for boolean, otherwise a text field that clears the error flag on each edit. Save hands
 * a copy of the item with the edited value and description to saveClicked only while the error
 * flag is false, and delete hands back the unedited item.
 */
package com.dortaro.featureflag.ui.compose

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.dortaro.composeui.color.mapFilterOverline
import com.dortaro.composeui.font.limeTypography
import com.dortaro.composeui.font.subtitle3
import com.dortaro.composeui.space_0_125x
import com.dortaro.composeui.space_1x
import com.dortaro.composeui.space_2x
import com.dortaro.composeui.widget.ButtonStyle
import com.dortaro.composeui.widget.LimeButton
import com.dortaro.featureflag.R
import com.dortaro.featureflag.model.FeatureFlagItem

/**
 * Holds the caller's ConstraintLayoutScope, so Content must run inside that ConstraintLayout's
 * content; the same modifier is reused for every child, with each child adding its own
 * constraints.
 */
@Suppress("LongParameterList")
internal class UpdateFeatureFlagBottomSheetContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val modifier: Modifier,
    private val descriptionDelegate: MutableState<String?>,
    private val featureFlagItem: FeatureFlagItem,
    private val valueDelegate: MutableState<String>,
    private val valueErrorDelegate: MutableState<Boolean>,
    private val focusManager: FocusManager,
    private val saveClicked: (featureFlagItem: FeatureFlagItem) -> Unit,
    private val deleteClicked: (featureFlagItem: FeatureFlagItem) -> Unit
) {

    // region UI Presentation

    @Composable
    fun Content() {
        // Each reference is bound once by constrainAs below, and ffValue is bound in whichever
        // branch of the when runs, so the button row can anchor to it whichever value editor is
        // shown.
        with(scope) {
            // Create references for the composables to constrain
            val (ffDescription, ffKey, ffType, ffValue, ffButtons) = scope.createRefs()

            // A null description is shown as an empty string, and the first keystroke writes a
            // real string into descriptionDelegate.
            OutlinedTextField(
                value = descriptionDelegate.value ?: "",
                onValueChange = { descriptionDelegate.value = it },
                modifier = modifier.constrainAs(ffDescription) {
                    // Only the top edge is linked here and in the children below, so no horizontal
                    // link is set by these constraints.
                    top.linkTo(parent.top)
                },
                label = { Text(stringResource(R.string.description)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text
                )
            )

            // Disabled with a no-op onValueChange, so the key is shown but cannot be edited, and
            // the saved copy keeps the key from featureFlagItem.
            OutlinedTextField(
                value = featureFlagItem.key,
                onValueChange = { },
                modifier = modifier.constrainAs(ffKey) {
                    // Each field links its top to the bottom of the one before, forming a single
                    // vertical stack.
                    top.linkTo(ffDescription.bottom)
                },
                enabled = false,
                label = { Text(stringResource(R.string.key)) }
            )

            // Read-only like the key; its value also decides which value editor the when below
            // shows.
            OutlinedTextField(
                value = featureFlagItem.type,
                onValueChange = { },
                modifier = modifier.constrainAs(ffType) {
                    top.linkTo(ffKey.bottom)
                },
                enabled = false,
                label = { Text(stringResource(R.string.type)) }
            )

            // The match is case-insensitive through lowercase, so "Boolean" or "BOOLEAN" selects
            // the radio selector, while every other type, including unknown ones, falls to the
            // text field.
            when (featureFlagItem.type.lowercase()) {
                "boolean" -> {
                    // Container Modifier.
                    val containerModifier = modifier
                        .border(
                            width = space_0_125x,
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
                            shape = TextFieldDefaults.OutlinedTextFieldShape
                        )
                        .constrainAs(ffValue) {
                            // The border borrows the outlined text field shape and the disabled
                            // onSurface alpha, so the boolean box is drawn like the outlined
                            // fields above it.
                            top.linkTo(ffType.bottom)
                        }

                    // Column.
                    Column(
                        modifier = containerModifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Caption.
                        Text(
                            text = stringResource(R.string.value),
                            modifier = modifier.padding(
                                start = space_2x,
                                top = space_2x,
                                end = 0.dp,
                                bottom = 0.dp
                            ),
                            color = MaterialTheme.colors.mapFilterOverline,
                            style = limeTypography.subtitle3
                        )

                        // Radio button selector.
                        RadioButtonSelector(
                            defaultValue = valueDelegate.value
                        ) { valueDelegate.value = it }
                    }
                }

                else -> {
                    // Feature Flag Value.
                    OutlinedTextField(
                        value = valueDelegate.value,
                        onValueChange = {
                            valueDelegate.value = it
                            valueErrorDelegate.value = false
                        },
                        modifier = modifier.constrainAs(ffValue) {
                            // Same anchor as the boolean branch, so the buttons sit below the
                            // value whichever editor is used.
                            top.linkTo(ffType.bottom)
                        },
                        label = { Text(stringResource(R.string.value)) },
                        isError = valueErrorDelegate.value,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = if (featureFlagItem.type.lowercase() ==
                                "string"
                            ) {
                                // Reached only when the lowercased type is exactly "string".
                                KeyboardType.Text
                            } else {
                                // Any other non-boolean type, for example "int", gets the numeric
                                // keyboard; this changes only the keyboard shown, not which text
                                // the field accepts.
                                KeyboardType.Number
                            }
                        ),
                    )
                }
            }

            // Update / delete buttons.
            val context: Context = LocalContext.current
            // Both buttons take weight 1F and split the width evenly, and the space_1x end and
            // start paddings leave a gap of two space_1x between them.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .constrainAs(ffButtons) {
                        top.linkTo(ffValue.bottom)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The string resource here and LocalContext above are read in composable scope
                // because the onClick lambdas are not composable and cannot read them.
                val save = stringResource(R.string.save)
                LimeButton(
                    modifier = modifier
                        .weight(1F)
                        .padding(end = space_1x),
                    text = save,
                    buttonStyle = ButtonStyle.PRIMARY_LARGE,
                    onClick = {
                        focusManager.clearFocus()
                        if (!valueErrorDelegate.value) {
                            // Reached only while valueErrorDelegate is false, otherwise the click
                            // just clears focus and shows no toast; copy replaces only value and
                            // description, saving a null description as an empty string, and the
                            // toast follows the callback.
                            saveClicked(
                                featureFlagItem.copy(
                                    value = valueDelegate.value,
                                    description = descriptionDelegate.value ?: ""
                                )
                            )
                            // Successfully saved.
                            Toast.makeText(context, R.string.saved, Toast.LENGTH_SHORT).show()
                        }
                    }
                )

                val delete = stringResource(R.string.delete)
                // Enabled only when featureFlagItem.isCustomized is true; the callback receives
                // the item as passed in, without the value or description edits held in the
                // delegates.
                LimeButton(
                    modifier = modifier
                        .weight(1F)
                        .padding(start = space_1x),
                    text = delete,
                    enabled = featureFlagItem.isCustomized,
                    buttonStyle = ButtonStyle.PRIMARY_LARGE,
                    onClick = {
                        // Deleted by user menu selection.
                        focusManager.clearFocus()
                        deleteClicked(featureFlagItem)
                    }
                )
            }
        }
    }

    // endregion
}
