/*
 * Draws one row of an earnings history detail: a task pin near the start, a one-line title, and a
 * one-line subtitle held to the end, each centred vertically in the row. The task type, item type,
 * title and subtitle come from the view model's Detail, and the caller supplies the modifier and
 * the light flag. Nothing is stored between calls.
 */
package com.dortaro.supply.earnings.history.view

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

import com.dortaro.supply.earnings.history.EarningsHistoryViewModel
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_6_5x
import com.dortaro.suppply.ui.widget.BuildTaskPinCompose

@Composable
fun EarningsHistoryDetail(
    modifier: Modifier,
    isLight: Boolean,
    detail: EarningsHistoryViewModel.Detail,
) {
    ConstraintLayout(modifier) {
        val (title, subtitle, pin) = createRefs()
        // The pin gets no badges and a non-square shape, so only the task type, item type and
        // light flag change its look.
        BuildTaskPinCompose(
            Modifier.constrainAs(pin) {
                start.linkTo(
                    anchor = parent.start,
                    margin = space_2x,
                )
                centerVerticallyTo(parent)
            },
            isLight = isLight,
            taskType = detail.taskType,
            vehicleType = detail.itemType,
            badges = emptyList(),
            isSquare = false,
        )
        Text(
            modifier = Modifier.wrapContentSize().constrainAs(title) {
                // The title and the pin both hang off the parent start, not off each other, so the
                // gap between them comes only from the two margins.
                start.linkTo(
                    anchor = parent.start,
                    margin = space_6_5x,
                )
                centerVerticallyTo(parent)
            },
            text = detail.title,
            color = MaterialTheme.colors.limePrimaryText,
            maxLines = 1,
            style = MaterialTheme.typography.subtitle3,
        )
        Text(
            modifier = Modifier.wrapContentSize().constrainAs(subtitle) {
                // The subtitle is anchored only at the end and has no link to the title.
                end.linkTo(
                    anchor = parent.end,
                    margin = space_2x,
                )
                centerVerticallyTo(parent)
            },
            text = detail.subtitle,
            color = MaterialTheme.colors.limeSecondaryText,
            maxLines = 1,
            style = MaterialTheme.typography.caption,
        )
    }
}
