/*
 * Builds the items of the daily earnings lazy column from one EarningsDailyState. Items are added
 * in a fixed order: Week5VisualizerComposable, an optional summary card, TabRow, then either
 * earningsView or summaryView items, chosen by the selected tab. Clicks on the card and in both
 * views go to the shared event stream.
 */
package com.dortaro.supply.earningsv2.daily

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.dortaro.supply.earningsv2.ui.LpJuicerSummaryCardView
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_2x
import kotlinx.coroutines.CoroutineScope

internal class LazyColumnContent(
  private val state: EarningsDailyState,
  private val eventStream: EventStream<EarningsDailyEvent>,
  private val context: Context,
  private val scope: CoroutineScope
) : (LazyListScope) -> Unit {
  override fun invoke(lazyColumn: LazyListScope) = lazyColumn.run {
    item(content = Week5VisualizerComposable)

    // When summaryModel is null the card item is skipped, and TabRow becomes the second item.
    state.summaryModel?.let { model ->
      item {
        // Bonus and penalty taps only notify events and do no other handling here.
        LpJuicerSummaryCardView(
          middleCardData = model,
          shape = RectangleShape,
          titleTopPadding = space_0x,
          bonusClicked = { eventStream.notify(EarningsDailyEvent.BonusClicked) },
          penaltyClicked = { eventStream.notify(EarningsDailyEvent.PenaltyClicked) }
        )
      }
    }

    item {
      // TabRow receives the tabIndex holder itself and the coroutine scope, not just the current
      // index.
      TabRow(
        tabIndex = state.tabIndex,
        modifier = Modifier
          .wrapContentHeight()
          .fillMaxWidth()
          .padding(horizontal = space_2x),
        scope = scope
      )
    }

    // The first tab lists the earnings, any other tab shows the summary
    if (state.tabIndex.value == 0) {
      // For example, tabIndex.value 0 lists completedTaskListItems, while 1 or any other value
      // shows the task types and drivers instead.
      earningsView(
        tasks = state.completedTaskListItems,
        eventStream = eventStream
      )
    } else {
      summaryView(
        taskTypes = state.taskTypeListItems,
        drivers = state.driverListItems,
        eventStream = eventStream,
        context = context
      )
    }
  }
}
