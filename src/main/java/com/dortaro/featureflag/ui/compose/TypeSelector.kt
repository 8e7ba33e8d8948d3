/*
 * Renders a radio-button picker over six ItemType values, laid out as two rows of three: Boolean,
 * String and Int on top, and Long, Float and Double below. One remembered state holds the current
 * choice. Every button reads that state for its selected flag and writes to it on click, and each
 * click also passes the chosen type to the caller through valueSelected. The caller can reset the
 * choice by passing a different defaultValue.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.capitalize
import com.dortaro.composeui.color.limePrimary
import com.dortaro.composeui.font.limeTypography
import com.dortaro.featureflag.model.ItemType
import com.dortaro.featureflag.model.ItemType.BOOLEAN
import com.dortaro.featureflag.model.ItemType.DOUBLE
import com.dortaro.featureflag.model.ItemType.FLOAT
import com.dortaro.featureflag.model.ItemType.INT
import com.dortaro.featureflag.model.ItemType.LONG
import com.dortaro.featureflag.model.ItemType.STRING
import java.util.Locale

/**
 * defaultValue sets the selection at first and resets it later. valueSelected gets only types the
 * user clicks. It is not called for the initial default or when defaultValue changes.
 */
@Composable
fun TypeSelector(
    modifier: Modifier = Modifier,
    defaultValue: ItemType = ItemType.BOOLEAN,
    valueSelected: (ItemType) -> Unit
) {
    // remember runs its block only on the first composition, so later defaultValue arguments do
    // not reach this state on their own; the effect below handles that.
    val selectedOption = remember { mutableStateOf(defaultValue) }

    // Keyed on defaultValue, this effect restarts whenever the caller passes a different type and
    // overwrites the user's last click. For example, if the user picks FLOAT and the parent then
    // passes STRING, STRING becomes selected. On first composition it rewrites the value already
    // stored. It runs after composition, so the new selection shows in a following recomposition.
    LaunchedEffect(defaultValue) {
        selectedOption.value = defaultValue
    }

    // Stacks the two rows of options top to bottom at full width.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each of the three Boxes here has weight 1f, so each gets a third of the row's width and
        // lines up with the matching cell of the second row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Keeps the button and its label on one line, centred vertically against each
                // other.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Selected only while the shared state equals BOOLEAN. So exactly one of the
                    // six buttons shows selected when the state holds one of them, and none if
                    // defaultValue is some other ItemType. The click updates local state before
                    // notifying the caller. Clicking the option already chosen calls valueSelected
                    // again, since nothing compares first.
                    RadioButton(
                        selected = selectedOption.value == BOOLEAN,
                        onClick = {
                            selectedOption.value = BOOLEAN
                            valueSelected(BOOLEAN)
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.limePrimary,
                            unselectedColor = MaterialTheme.colors.limePrimary
                        )
                    )
                    // The name is lowercased with Locale.ROOT so device language rules cannot
                    // change it, then its first letter is uppercased with the current Compose
                    // locale: "BOOLEAN" becomes "boolean", then "Boolean". The label has no click
                    // handler; only the RadioButton changes the selection.
                    Text(
                        text = "BOOLEAN".lowercase(Locale.ROOT)
                            .capitalize(androidx.compose.ui.text.intl.Locale.current),
                        style = limeTypography.body1
                    )
                }
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Same pattern as the Boolean cell, for STRING. Selected and unselected
                    // colours are both limePrimary, so only the filled centre marks the chosen
                    // option.
                    RadioButton(
                        selected = selectedOption.value == STRING,
                        onClick = {
                            selectedOption.value = STRING
                            valueSelected(STRING)
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.limePrimary,
                            unselectedColor = MaterialTheme.colors.limePrimary
                        )
                    )
                    Text(
                        text = "STRING".lowercase(Locale.ROOT)
                            .capitalize(androidx.compose.ui.text.intl.Locale.current),
                        style = limeTypography.body1
                    )
                }
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = selectedOption.value == INT,
                        onClick = {
                            selectedOption.value = INT
                            valueSelected(INT)
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.limePrimary,
                            unselectedColor = MaterialTheme.colors.limePrimary
                        )
                    )
                    Text(
                        text = "INT".lowercase(Locale.ROOT)
                            .capitalize(androidx.compose.ui.text.intl.Locale.current),
                        style = limeTypography.body1
                    )
                }
            }
        }
        // Mirrors the first row with the same weights, so Long sits under Boolean, Float under
        // String and Double under Int.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Writing LONG to the shared state turns off whichever button in either row
                    // was on, then LONG goes to valueSelected.
                    RadioButton(
                        selected = selectedOption.value == LONG,
                        onClick = {
                            selectedOption.value = LONG
                            valueSelected(LONG)
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.limePrimary,
                            unselectedColor = MaterialTheme.colors.limePrimary
                        )
                    )
                    Text(
                        text = "LONG".lowercase(Locale.ROOT)
                            .capitalize(androidx.compose.ui.text.intl.Locale.current),
                        style = limeTypography.body1
                    )
                }
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // FLOAT follows the same order: local state first, then the callback.
                    RadioButton(
                        selected = selectedOption.value == FLOAT,
                        onClick = {
                            selectedOption.value = FLOAT
                            valueSelected(FLOAT)
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.limePrimary,
                            unselectedColor = MaterialTheme.colors.limePrimary
                        )
                    )
                    Text(
                        text = "FLOAT".lowercase(Locale.ROOT)
                            .capitalize(androidx.compose.ui.text.intl.Locale.current),
                        style = limeTypography.body1
                    )
                }
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Choosing DOUBLE recomposes all six buttons, since each reads the same state.
                    RadioButton(
                        selected = selectedOption.value == DOUBLE,
                        onClick = {
                            selectedOption.value = DOUBLE
                            valueSelected(DOUBLE)
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.limePrimary,
                            unselectedColor = MaterialTheme.colors.limePrimary
                        )
                    )
                    // Renders "Double". Nothing here is generated from the enum, so each new
                    // option needs its own cell with a selected check, state write and
                    // valueSelected call.
                    Text(
                        text = "DOUBLE".lowercase(Locale.ROOT)
                            .capitalize(androidx.compose.ui.text.intl.Locale.current),
                        style = limeTypography.body1
                    )
                }
            }
        }
    }
}
