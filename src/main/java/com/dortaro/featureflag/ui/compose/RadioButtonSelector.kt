/*
 * Shows a true/false picker for a feature-flag value held as a string. The choice lives in a
 * remembered string state seeded from defaultValue and re-synced when defaultValue changes. Each
 * click writes its option's string into that state and then passes it to valueSelected.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import com.dortaro.composeui.color.limePrimary
import com.dortaro.composeui.font.limeTypography
import java.util.Locale

/**
 * These lowercase strings are both stored and reported, so any other defaultValue, such as "TRUE",
 * leaves both buttons unmarked.
 */
private const val VALUE_FALSE = "false"
private const val VALUE_TRUE = "true"

@Composable
fun RadioButtonSelector(
    modifier: Modifier = Modifier,
    defaultValue: String,
    valueSelected: (value: String) -> Unit
) {
    // remember keeps this across recompositions, so it reads defaultValue only once; an empty
    // value starts as "false".
    val radioChecked = remember {
        mutableStateOf(
            if (defaultValue.isEmpty()) VALUE_FALSE else defaultValue
        )
    }
    // Re-runs whenever defaultValue changes and overwrites any local click, using the same
    // empty-to-false rule.
    LaunchedEffect(defaultValue) {
        radioChecked.value = if (defaultValue.isEmpty()) VALUE_FALSE else defaultValue
    }
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 1f and 2f give this option one third of the row and the False option two thirds.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Local state is set before notifying the caller, so the mark moves even if no new
                // defaultValue comes back.
                RadioButton(
                    selected = radioChecked.value == VALUE_TRUE,
                    onClick = {
                        radioChecked.value = VALUE_TRUE
                        valueSelected(VALUE_TRUE)
                    },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = MaterialTheme.colors.limePrimary,
                        unselectedColor = MaterialTheme.colors.limePrimary
                    )
                )
                Text(
                    text = VALUE_TRUE.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                    },
                    style = limeTypography.body1
                )
            }
        }

        Box(
            modifier = Modifier.weight(2f),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = radioChecked.value == VALUE_FALSE,
                    onClick = {
                        radioChecked.value = VALUE_FALSE
                        valueSelected(VALUE_FALSE)
                    },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = MaterialTheme.colors.limePrimary,
                        unselectedColor = MaterialTheme.colors.limePrimary
                    )
                )
                Text(
                    text = VALUE_FALSE.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                    },
                    style = limeTypography.body1
                )
            }
        }
    }
}
