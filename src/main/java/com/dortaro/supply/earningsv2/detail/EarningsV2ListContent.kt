/*
 * Builds the rows of the lazy list on the earnings detail screen from an EarningsV2DetailState. An
 * optional summary card comes first and is constrained through the surrounding ConstraintLayout
 * scope. A fixed item follows, then a section of completed tasks. Clicks in that section are
 * reported as events on the event stream.
 */
package com.dortaro.supply.earningsv2.detail

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.earningsv2.ui.LpJuicerSummaryCardView
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.list.LimeComposableListStyle
import com.dortaro.suppply.ui.list.listSection

internal class EarningsV2ListContent(
    private val state: EarningsV2DetailState,
    private val scope: ConstraintLayoutScope,
    private val middleCardView: ConstrainedLayoutReference,
    private val middleTitleView: ConstrainedLayoutReference,
    private val context: Context,
    private val eventStream: EventStream<EarningsV2DetailEvent>,
) :
    (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        with(list) {
            val summaryModel = state.summaryCardModel
            // With no summary model, no card row is added at all.
            if (summaryModel != null) {
                item {
                    LpJuicerSummaryCardView(
                        middleCardData = summaryModel,
                        modifier = with(scope) { Modifier.constrainAs(
                            middleCardView,
                            remember<ConstrainScope.() -> Unit>(middleTitleView) {
                                {
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                    top.linkTo(middleTitleView.bottom)
                                    // The width fills the space between the parent's start and end
                                    // links.
                                    width = Dimension.fillToConstraints
                                }
                            }
                        ) })
                }
            }
            item(content = `lambda-2`)

            val taskListItems = state.completedTaskListItems

            // A null or empty task list skips both the section and the trailing item after it.
            if (taskListItems != null && taskListItems.isNotEmpty()) {
                listSection(
                    titleText = if (state.hidePrice) context.getString(R.string.tasks) else context.getString(
                        R.string.earnings,
                    ),
                    items = taskListItems,
                    listStyle = LimeComposableListStyle.Compact(),
                    onClick = {
                        eventStream.notify(EarningsV2DetailEvent.TaskClicked(it.key))
                    }
                )

                // This item is added only when the task section is shown.
                item(content = `lambda-3`)
            }
        }
    }
}
