/*
 * Renders a card form for editing one feature flag: a description field, a value field with a
 * blank check, and Save and Delete buttons. The edited text lives in local Compose state seeded
 * from featureFlagItem, so typing changes only this sheet until Save is pressed. Save passes a
 * copy of the item with the edited description and value to saveClicked, but only while no
 * blank-value error is flagged; Delete passes the item's key to deleteClicked. The children sit in
 * one ConstraintLayout stacked top to bottom, and both buttons hang below the ref handed to
 * SecondaryInputErrorHandler.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility

import com.dortaro.composeui.color.colorStateBlackAlpha15
import com.dortaro.composeui.color.limeLightBG
import com.dortaro.composeui.color.textColorStateBlack
import com.dortaro.composeui.font.limeTypography
import com.dortaro.composeui.space_0x
import com.dortaro.composeui.space_1_25x
import com.dortaro.composeui.space_1x
import com.dortaro.featureflag.model.FeatureFlagItem

/**
 * Results leave only through the two callbacks; the sheet does not change featureFlagItem itself
 * and does not close itself.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UpdateFeatureFlagBottomSheet(
    modifier: Modifier = Modifier,
    featureFlagItem: FeatureFlagItem,
    saveClicked: (FeatureFlagItem) -> Unit,
    deleteClicked: (String) -> Unit,
) {
    // remember has no key, so these only seed the fields once; the LaunchedEffects below re-seed
    // them whenever the item changes while the sheet stays in the
    // composition.
    var descriptionString by remember { mutableStateOf(featureFlagItem.description) }
    var valueString by remember { mutableStateOf(featureFlagItem.value) }
    // valueError is recomputed only in the value field's onValueChange and reset when the item
    // changes, so it starts false even before any edit.
    var valueError by remember { mutableStateOf(false) }
    // Keyed on the whole item, so a new item always replaces the user's unsaved edits.
    LaunchedEffect(featureFlagItem) {
        descriptionString = featureFlagItem.description
    }
    LaunchedEffect(featureFlagItem) {
        valueString = featureFlagItem.value
        // Clearing the flag here keeps an error left over from blanking the previous item's value
        // from blocking Save on the new item.
        valueError = false
    }
    // Read once per composition; both fields' keyboardActions use it to drop focus on any IME
    // action.
    val focusManager = LocalFocusManager.current
    Card(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(space_1_25x), backgroundColor = MaterialTheme.colors.limeLightBG, elevation = space_1x) {
        ConstraintLayout(modifier = Modifier.padding(space_1x)) {
            // Destructures nine refs. secondaryInputError is never bound with constrainAs in this
            // function; it is passed to SecondaryInputErrorHandler, and both buttons link their
            // tops to its bottom.
            val (title, descriptionLabel, descriptionInput, primaryInputLabel, primaryInputField, primaryInputError, secondaryInputError, deleteButton, saveButton) = createRefs()
            Text(
                text = "Update the Feature Flag",
                style = limeTypography.h5,
                color = textColorStateBlack,
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top, margin = space_1x)
                    start.linkTo(parent.start, margin = space_1x)
                    end.linkTo(parent.end, margin = space_1x)
                    width = Dimension.matchParent
                }
            )

            Text(
                text = "Description",
                style = limeTypography.body2,
                color = colorStateBlackAlpha15,
                modifier = Modifier.constrainAs(descriptionLabel) {
                    // A zero margin places the label directly under the title, so the label and
                    // the field below it read as one group.
                    top.linkTo(title.bottom, margin = space_0x)
                    start.linkTo(parent.start, margin = space_1x)
                }
            )

            BasicTextField(
                value = descriptionString,
                modifier = Modifier.constrainAs(descriptionInput) {
                    top.linkTo(descriptionLabel.bottom, margin = space_0x)
                    start.linkTo(parent.start, margin = space_1x)
                    end.linkTo(parent.end, margin = space_1x)
                    // fillToConstraints stretches the field between the start and end links,
                    // minus the margins, instead of matching the parent's width.
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                decorationBox = { innerTextField ->
                    Row {
                        // The decoration box draws a 1dp light-gray square border with inner
                        // padding around the text. innerTextField must be invoked exactly once, or
                        // the editable text does not appear.
                        Box(
                            modifier = Modifier
                                .border(BorderStroke(1.dp, Color.LightGray), RoundedCornerShape(space_0x))
                                .padding(space_1x)
                        ) {
                            innerTextField.invoke()
                        }
                    }
                },
                onValueChange = {
                    descriptionString = it
                },
                keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
                textStyle = limeTypography.body1,
                maxLines = 3
            )

            Text(
                text = "Primary Input",
                style = limeTypography.body2,
                color = colorStateBlackAlpha15,
                modifier = Modifier.constrainAs(primaryInputLabel) {
                    // Only this label has a top margin, which separates the value group from the
                    // description group above it.
                    top.linkTo(descriptionInput.bottom, margin = space_1x)
                    start.linkTo(parent.start, margin = space_1x)
                }
            )

            // The value is stored untrimmed, and only the blank check trims it. For example, "  "
            // sets valueError to true, while " a " clears it and is saved as " a " with its
            // spaces.
            BasicTextField(
                value = valueString,
                modifier = Modifier.constrainAs(primaryInputField) {
                    top.linkTo(primaryInputLabel.bottom, margin = space_0x)
                    start.linkTo(parent.start, margin = space_1x)
                    end.linkTo(parent.end, margin = space_1x)
                    width = Dimension.fillToConstraints
                },
                decorationBox = { innerTextField ->
                    Row {
                        Box(
                            modifier = Modifier
                                .border(BorderStroke(1.dp, Color.LightGray), RoundedCornerShape(space_0x))
                                .padding(space_1x)
                        ) {
                            innerTextField.invoke()
                        }
                    }
                },
                onValueChange = {
                    valueString = it

                    val isEmpty = it.trim().isEmpty()
                    valueError = isEmpty
                },
                keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
                textStyle = limeTypography.body1,
                maxLines = 1
            )

            // This message is shown only while valueError is true, so it appears under the value
            // field exactly when Save is blocked.
            Text(
                text = "You cannot have feature flag value for remote keyed input fields",
                style = limeTypography.body2,
                color = colorStateBlackAlpha15,
                modifier = Modifier.constrainAs(primaryInputError) {
                    top.linkTo(primaryInputField.bottom, margin = space_0x)
                    start.linkTo(parent.start, margin = space_1x)
                    end.linkTo(parent.end, margin = space_1x)
                    width = Dimension.fillToConstraints
                    // valueError is read inside the constrainAs block, so each recomposition after
                    // a keystroke switches this text between Visible and Gone. Gone removes it
                    // from the layout instead of leaving an empty gap.
                    visibility = if (valueError) Visibility.Visible else Visibility.Gone
                }
            )

            // Every element below the title, including the error text that may be Gone, is passed
            // as barrierReferences, together with the ref the buttons hang from and the save
            // button ref.
            SecondaryInputErrorHandler(
                secondaryInputErrorText = "Some description",
                barrierReferences = listOf(descriptionLabel, descriptionInput, primaryInputLabel, primaryInputField, primaryInputError),
                referencingRef = secondaryInputError,
                referencingSubRef = saveButton
            )

            Button(
                modifier = Modifier.constrainAs(saveButton) {
                    // Both buttons link their tops to the same anchor, so they sit on one row.
                    top.linkTo(secondaryInputError.bottom, margin = space_1x)
                    start.linkTo(parent.start, margin = space_1x)
                }, onClick = {
                    if (valueError.not()) {
                        // copy keeps the key and any other fields, replacing only description and
                        // value. For example, if the description is edited to "beta" and the value
                        // is left alone, the item comes back with description "beta" and its
                        // original value.
                        saveClicked.invoke(featureFlagItem.copy(description = descriptionString, value = valueString))
                    }
                }) {
                Text(
                    text = "Save"
                )
            }

            // Delete sends only the key. It ignores valueError and any unsaved edits in either
            // field.
            Button(
                modifier = Modifier.constrainAs(deleteButton) {
                    top.linkTo(secondaryInputError.bottom, margin = space_1x)
                    // Delete is placed after Save with a space_1_25x gap, which keeps both buttons
                    // in the same left-to-right row.
                    start.linkTo(saveButton.end, space_1_25x)
                }, onClick = {
                    deleteClicked.invoke(featureFlagItem.key)
                }) {
                Text(
                    text = "Delete"
                )
            }
        }
    }
}
