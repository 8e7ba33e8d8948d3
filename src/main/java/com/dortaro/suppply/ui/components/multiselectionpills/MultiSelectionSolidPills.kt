/*
 * Renders each model as a solid pill button in a wrapping row, spaced space_1x both ways; any
 * click just calls onChange, naming no pill.
 */
package com.dortaro.suppply.ui.components.multiselectionpills

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dortaro.suppply.ui.layouts.FlowRow
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.widget.LimeSolidPillButton

@Composable
fun MultiSelectionSolidPills(
    modifier: Modifier = Modifier,
    models: List<PillButtonModel> = listOf(),
    onChange: () -> Unit
) {

    FlowRow(
        modifier = modifier,
        horizontalGap = space_1x,
        verticalGap = space_1x) {

        models.forEach {
            LimeSolidPillButton(
                modifier = Modifier,
                text = it.text,
                selected = it.selected,
                onClick = remember(onChange) { { onChange() } }
            )
        }
    }
}
