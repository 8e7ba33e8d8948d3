/*
 * Lays out one selectable pill button per PillButtonModel in a wrapping row with space_1x gaps on
 * both axes. Every pill reports clicks through the single onClick callback, tagged with its
 * model's id, so callers tell pills apart by id; the default callback ignores clicks.
 */
package com.dortaro.suppply.ui.components.multiselectionpills

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.suppply.ui.color.toBackgroundColor
import com.dortaro.suppply.ui.color.toTaskBGColor
import com.dortaro.suppply.ui.color.toTaskColor
import com.dortaro.suppply.ui.color.toTextColor
import com.dortaro.suppply.ui.layouts.FlowRow
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.widget.LimePillButton

@Composable
fun MultiSelectionPills(
    models: List<PillButtonModel> = emptyList(),
    onClick: (id: String, state: Boolean) -> Unit = { _, _ -> }
) {
    FlowRow(
        horizontalGap = space_1x,
        verticalGap = space_1x
    ) {
        // Each closure captures its own model, so the id passed to onClick matches the pill that
        // was clicked.
        models.forEach { model ->
            LimePillButton(
                modifier = Modifier,
                text = model.text,
                selected = model.selected,
                overrideTextColor = model.colorName?.toTaskColor() ?: model.taskPriority?.toTextColor(),
                overrideBackgroundColor = model.colorName?.toTaskBGColor() ?: model.taskPriority?.toBackgroundColor(),
                image = model.imageResource,
                selectable = true,
                onClick = { state ->
                    onClick.invoke(model.id, state)
                }
            )
        }
    }
}
