/*
 * Draws one earnings history row: the record's date and extra info sit side by side at the start,
 * and an icon at the end reflects the collapsed flag. The caller owns both the collapsed state and
 * the click handling, so a tap only calls onClick and the row changes when collapsed changes.
 */
package com.dortaro.supply.earnings.history.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout

import com.dortaro.supply.earnings.R
import com.dortaro.supply.earnings.history.EarningsHistoryViewModel
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText

@Composable
fun EarningsHistoryRecord(
    modifier: Modifier,
    record: EarningsHistoryViewModel.Record,
    collapsed: Boolean,
    onClick: () -> Unit
) {
    // Clickable is chained onto the caller's modifier, so the whole area that modifier sizes
    // becomes the tap target.
    ConstraintLayout(
        modifier = modifier.clickable(onClick = onClick)
    ) {
        // One reference per child lets each constraint below place a child against the parent or a
        // sibling.
        val (title, extraInfo, arrow) = createRefs()

        Text(
            text = record.date,
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.limePrimaryText,
            maxLines = 1,
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(title) {
                    // The date is the row's starting anchor, and the extra info is chained off its
                    // end.
                    start.linkTo(parent.start, margin = space_2x)
                    centerVerticallyTo(parent)
                }
        )

        Text(
            text = record.extraInfo,
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.limeSecondaryText,
            maxLines = 1,
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(extraInfo) {
                    // Since this links to the date's end rather than a fixed point, the extra info
                    // shifts right as the date text widens.
                    start.linkTo(title.end, margin = space_1x)
                    centerVerticallyTo(parent)
                }
        )

        // When collapsed, the down arrow is shown with the primary text tint; otherwise the right
        // chevron gets the secondary tint.
        Image(
            painter = painterResource(
                if (collapsed) {
                    R.drawable.ic_down_arrow
                } else {
                    R.drawable.ic_right_chevron
                }
            ),
            contentDescription = null,
            colorFilter = ColorFilter.tint(
                if (collapsed) {
                    MaterialTheme.colors.limePrimaryText
                } else {
                    MaterialTheme.colors.limeSecondaryText
                }
            ),
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(arrow) {
                    // Linked only to the parent's end, so the icon's position does not depend on
                    // either text.
                    end.linkTo(parent.end, margin = space_2_5x)
                    centerVerticallyTo(parent)
                }
        )
    }
}
