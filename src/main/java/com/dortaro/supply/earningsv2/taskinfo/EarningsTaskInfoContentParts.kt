package com.dortaro.supply.earningsv2.taskinfo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor.BonusModel
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor.DetailModel
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x

/** The back button at the top start. */
internal fun backButtonConstraint(): ConstrainScope.() -> Unit = {
    start.linkTo(parent.start, margin = space_2x)
    top.linkTo(parent.top)
}

/** The title block, centred at the top. */
internal fun titleConstraint(): ConstrainScope.() -> Unit = {
    start.linkTo(parent.start, margin = space_3x)
    end.linkTo(parent.end, margin = space_3x)
    top.linkTo(parent.top)
}

/** The scrolling body: from below the header barrier to the bottom, full width. */
internal fun bottomAnchorConstraint(barrier: ConstraintLayoutBaseScope.HorizontalAnchor): ConstrainScope.() -> Unit = {
    top.linkTo(barrier, margin = space_2x)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
    width = Dimension.fillToConstraints
    height = Dimension.fillToConstraints
}

internal fun backButtonClick(eventStream: EventStream<EarningsTaskInfoEvent>): () -> Unit = {
    eventStream.notify(EarningsTaskInfoEvent.OnBackPressed)
}

/** The bonus's other facts: who granted it, when, and the note. Empty ones are left out. */
@Composable
internal fun BonusAmount(bonus: BonusModel) {
    InfoLines(listOf(bonus.granter, bonus.grantOn, bonus.note))
}

/** The task's facts: task and vehicle, and when it ended. */
@Composable
internal fun TaskAmount(detail: DetailModel) {
    InfoLines(listOf(detail.task, detail.endTime))
}

@Composable
private fun InfoLines(lines: List<String>) {
    Column(modifier = Modifier.fillMaxWidth().padding(space_2x)) {
        lines.filter { it.isNotEmpty() }.forEachIndexed { index, line ->
            Text(
                text = line,
                color = if (index == 0) MaterialTheme.colors.limePrimaryText else MaterialTheme.colors.limeSecondaryText,
                style = if (index == 0) limeTypography.body2 else limeTypography.caption
            )
        }
    }
}
