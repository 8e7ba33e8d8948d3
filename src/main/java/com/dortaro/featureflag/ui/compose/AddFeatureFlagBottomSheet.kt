/*
 * Collects the fields for a new feature flag in a composable card: description, key, type and
 * value are kept as remembered mutable state, and the value is reset whenever the type changes.
 * Layout and input handling are delegated to addFeatureFlagBottomSheetConstraintLayoutContent,
 * which receives those state holders, the existing items, the focus manager and the save callback.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.constraintlayout.compose.ConstraintLayout

import com.dortaro.composeui.color.limeLightBG
import com.dortaro.composeui.space_1_25x
import com.dortaro.composeui.space_1x
import com.dortaro.featureflag.model.FeatureFlagItem

/**
 * A new entry starts as type "boolean" with value "false", which the reset effect below also
 * restores.
 */
private const val DEFAULT_TYPE = "boolean"
private const val DEFAULT_VALUE = "false"

@Composable
fun AddFeatureFlagBottomSheet(
    modifier: Modifier = Modifier,
    featureFlagItems: List<FeatureFlagItem>,
    saveClicked: (newFeatureFlagItem: FeatureFlagItem) -> Unit
) {
    // The MutableState holders themselves are passed down, so the layout content can both read and
    // write each field.
    val descriptionString = remember { mutableStateOf("") }
    val keyString = remember { mutableStateOf("") }
    val typeString = remember { mutableStateOf(DEFAULT_TYPE) }
    val valueString = remember { mutableStateOf(DEFAULT_VALUE) }
    // Reset the value whenever the type changes
    LaunchedEffect(typeString.value) {
        // The comparison is case-insensitive, so "Boolean" resets the value to "false", while any
        // other type, such as "string", clears it to "".
        typeString.value.lowercase().let {
            if (it == DEFAULT_TYPE) {
                valueString.value = DEFAULT_VALUE
            } else {
                valueString.value = ""
            }
        }
    }
    // Both error flags start false and are handed to the content together with the field state.
    val keyError = remember { mutableStateOf(false) }
    val valueError = remember { mutableStateOf(false) }
    val manager = LocalFocusManager.current

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(space_1_25x),
        backgroundColor = MaterialTheme.colors.limeLightBG,
        elevation = space_1x,
    ) {
        ConstraintLayout(
            modifier = Modifier.padding(space_1x),
        ) {
            // The caller's modifier is used here as well as on the Card.
            addFeatureFlagBottomSheetConstraintLayoutContent(
                modifier = modifier,
                keyString = keyString,
                valueString = valueString,
                descriptionString = descriptionString,
                keyError = keyError,
                typeString = typeString,
                valueError = valueError,
                featureFlagItems = featureFlagItems,
                focusManager = manager,
                saveClicked = saveClicked,
            )
        }
    }
}
