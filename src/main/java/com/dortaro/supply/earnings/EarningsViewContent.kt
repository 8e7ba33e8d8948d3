/*
 * Draws the earnings task breakdown section: a title, a "view all" link and one row per task from
 * the state, placed with ConstraintLayout. Both the link and each row are given tap handlers built
 * around the same eventStream, so taps reach the caller as EarningsEvent values. The composable
 * holds no state of its own and redraws from whatever EarningsState it receives.
 */
package com.dortaro.supply.earnings

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limeBlue
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.widget.phonenumberinput.IconTitleDetailContinueRow

/**
 * Strings are read through the passed context on every composition, so they follow that context's
 * resources and locale.
 */
@Composable
internal fun EarningsViewContent(context: Context, eventStream: EventStream<EarningsEvent>, state: EarningsState) {
    // The section spans the full width, and its height wraps its content, so it grows with the
    // number of task rows.
    val modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(MaterialTheme.colors.limeLightBG)
    // The title, link and task column are placed only through the three references created below,
    // not by order.
    ConstraintLayout(
        modifier = modifier,
    ) {
        // Create references for the composables to constrain
        val (taskBreakDownTitleLabel, lpDashboardLabel, taskBreakdownKeys) = createRefs()
        // The title and the link share the overline style, but the title uses the secondary text
        // colour.
        Text(
            text = context.getString(R.string.task_breakdown),
            modifier = Modifier.constrainAs(taskBreakDownTitleLabel, SubtitleStartTopConstraint),
            color = MaterialTheme.colors.limeSecondaryText,
            style = MaterialTheme.typography.overline
        )
        // This is the only clickable label; a tap opens the history of all task types.
        Text(
            text = context.getString(R.string.view_all),
            modifier = Modifier
                .constrainAs(lpDashboardLabel, SubtitleEndTopConstraint)
                .clickable(onClick = HistoryTapAction(eventStream)),
            color = limeBlue,
            style = MaterialTheme.typography.overline
        )
        // The task rows are placed below the title label
        val keysColumnConstraintReference = remember(taskBreakDownTitleLabel) {
            TaskBreakdownConstraint(taskBreakDownTitleLabel)
        }
        // The constraint block comes from remember keyed on the title reference, so recomposition
        // passes the same instance while that reference stays the same.
        Column(
            modifier = Modifier
                .constrainAs(taskBreakdownKeys, keysColumnConstraintReference)
                .padding(vertical = space_1x),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null tasks list draws no rows, leaving only the padded empty column; three tasks
            // give three rows in list order, each with its own HistoryIdTapAction over the same
            // stream.
            state.tasks?.forEach { task ->
                IconTitleDetailContinueRow(task, HistoryIdTapAction(eventStream))
            }
        }
    }
}
