/*
 * Renders a daily summary card: an optional uppercase header, a bar chart, then one row per bar.
 * BarChartCardView takes the chart models from BarChartCardModel and lays out the header, the
 * chart and the rows in that order. It then hands each model, the agent type and the onClick
 * callback to BarChartCardItemView, so a tap on a row reports that row's DailySummaryItem. The SUB
 * agent type swaps the header for a task-count headline and swaps each row's right-hand text for
 * the task count. Rows whose value is exactly 0.0 are greyed, and rows that are greyed or have no
 * data ignore taps.
 */
package com.dortaro.supply.earningsv2.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.supply.earningsv2.EarningsUiModelMapping
import com.dortaro.supply.earningsv2.R
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1_25x
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.components.barchart.BarChart
import com.dortaro.suppply.ui.components.barchart.BarChartModel
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.utils.px
import java.util.Locale

@Composable
fun BarChartCardView(
    modifier: Modifier = Modifier,
    model: BarChartCardModel,
    onClick: (DailySummaryItem) -> Unit
) {
    val chartModels = model.chartModels
    // With no chart models nothing is emitted at all, not even the header, so an empty list leaves
    // no empty card behind.
    if (chartModels.isEmpty()) return
    // The header sits outside and above the Card and appears only for agent types other than SUB.
    if (model.agentType != AgentType.SUB) {
        Text(
            modifier = Modifier.padding(top = space_1_5x),
            text = LocalContext.current.getString(R.string.daily_payouts)
                .uppercase(Locale.ROOT),
            color = MaterialTheme.colors.limeSecondaryText,
            style = limeTypography.overline
        )
    }
    val shape = RoundedCornerShape(space_1_25x)
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = space_1x),
        shape = shape,
        elevation = space_0x,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SUB cards replace the outer header with a headline inside the card: numTasks drawn
            // large and centred, with a caption label under it.
            if (model.agentType == AgentType.SUB) {
                val tasks = model.numTasks
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = space_2_5x),
                    text = tasks.toString(),
                    color = MaterialTheme.colors.limePrimary,
                    style = limeTypography.h3,
                )
                // graphicsLayer translation moves only the drawing, not the layout, so this label
                // is drawn space_1_25x higher (converted to pixels) while its measured slot stays
                // put.
                Text(
                    modifier = Modifier
                        .graphicsLayer(translationY = -space_1_25x.px.toFloat())
                        .align(Alignment.CenterHorizontally),
                    text = LocalContext.current.getString(R.string.tasks),
                    color = MaterialTheme.colors.limeSecondaryText,
                    style = limeTypography.caption,
                )
            }
            // Non-SUB charts get top padding because nothing sits above them inside the card; SUB
            // charts start right under the task headline.
            val barChartPadding =
                if (model.agentType != AgentType.SUB) space_1_5x else space_0x
            // The last argument is true for every agent type except SUB, matching the header
            // choice above.
            BarChart(
                Modifier.padding(
                    start = space_1x,
                    top = barChartPadding,
                    end = space_1x,
                    bottom = space_2x
                ),
                model.chartModels,
                model.chartCurrencyCode,
                model.agentType != AgentType.SUB
            )
            // Rows follow the chart models in list order, so row n describes the nth bar.
            for (barChartModel in chartModels) {
                BarChartCardItemView(barChartModel, model.agentType, onClick)
            }
        }
    }
}

@Composable
fun BarChartCardItemView(
    model: BarChartModel<DailySummaryItem>,
    agentType: AgentType,
    onClick: (DailySummaryItem) -> Unit = {}
) {
    val item = model.data
    // Bars without a value are placeholders: greyed out and not clickable
    val isMockData = model.value == 0.0
    // A tap needs both a non-zero value and non-null data; a bar with value 2.5 but null data is
    // drawn in primary colour yet does nothing when tapped.
    val clickModifier = if (!isMockData && item != null) {
        Modifier.clickable {
            onClick(item)
        }
    } else {
        Modifier
    }
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth().then(clickModifier)
    ) {
        // Five constraint references: the top divider, the time label, the title under it, the
        // right-hand text and the chevron.
        val (divider, time, title, tasks, arrow) = createRefs()
        Divider(
            modifier = Modifier.constrainAs(divider) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.value(1.dp)
            }, color = MaterialTheme.colors.limeSeparator
        )

        // SUB rows push the time label down by space_1x and keep a space_2_5x gap above the title;
        // other rows use zero margins.
        val titleOffset = if (agentType == AgentType.SUB) space_1x else space_0x
        val timeOffset = if (agentType == AgentType.SUB) space_2_5x else space_0x
        // The time label tries the item's calendar first, then the response's startTime, and shows
        // an empty string if both give null or the item is null.
        Text(
            modifier = Modifier
                .constrainAs(time) {
                    top.linkTo(parent.top, titleOffset)
                    start.linkTo(parent.start)
                    bottom.linkTo(title.top, timeOffset)
                }
                .padding(start = space_2x, top = space_1_5x),
            text = EarningsUiModelMapping.timeForDayInWeek(item?.calendar) ?: EarningsUiModelMapping.timeForDayInWeek(item?.response?.startTime) ?: "",
            color = if (isMockData) {
                MaterialTheme.colors.limeSecondaryText
            } else {
                MaterialTheme.colors.limePrimaryText
            },
            style = MaterialTheme.typography.subtitle3
        )

        val context = LocalContext.current
        // A missing item or response counts as 0 tasks, so placeholder rows still get a formatted
        // string.
        val taskCount = item?.response?.taskCount ?: 0
        // Every count, including 1, is formatted into the same plural_tasks_other resource.
        val startText = context.getString(R.string.plural_tasks_other, taskCount)
        Text(
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(time.bottom)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                    // For SUB the title is squeezed to 0dp height so it takes no visible space,
                    // because the same text is shown on the right instead.
                    height = if (agentType == AgentType.SUB) {
                        Dimension.value(0.dp)
                    } else {
                        Dimension.wrapContent
                    }
                }
                .padding(start = space_2x, bottom = space_1_5x),
            text = startText,
            color = MaterialTheme.colors.limeSecondaryText,
            style = MaterialTheme.typography.caption
        )

        // SUB rows show the task-count string on the right; other agent types show the bar model's
        // displayText.
        val displayText = if (agentType == AgentType.SUB) startText else model.displayText
        Text(
            modifier = Modifier
                .constrainAs(tasks) {
                    top.linkTo(parent.top)
                    // Anchoring the end to the chevron's start keeps this text just left of the
                    // arrow, vertically centred in the row.
                    end.linkTo(arrow.start)
                    bottom.linkTo(parent.bottom)
                }
                .padding(end = space_1_5x),
            text = displayText,
            color = if (isMockData) {
                MaterialTheme.colors.limeSecondaryText
            } else {
                MaterialTheme.colors.limePrimaryText
            },
            style = MaterialTheme.typography.body2,
        )
        // The chevron is drawn on every row, placeholders included; it has a null content
        // description, so accessibility services skip it.
        Image(
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(arrow) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .padding(end = space_2x),
            painter = painterResource(id = com.dortaro.suppply.ui.R.drawable.ic_right_chevron),
            contentDescription = null
        )
    }
}
