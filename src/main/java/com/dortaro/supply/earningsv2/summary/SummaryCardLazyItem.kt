package com.dortaro.supply.earningsv2.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.supply.earningsv2.ui.LpJuicerSummaryCardView
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.space_1x

/**
 * Summary card lazy item
 *
 * A [LazyItem] to display supply earnings summary card view
 *
 * @property state UI States of the summary view
 * @property eventStream A [EventStream] to communicate with Biz Logic
 */
internal class SummaryCardLazyItem(
    private val state: EarningsV2SummaryState,
    private val eventStream: EventStream<EarningsV2SummaryEvent>,
) : LazyItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(space_1x))

        val summaryCardModel = state.summaryCardModel ?: return
        LpJuicerSummaryCardView(
            modifier = Modifier.fillMaxWidth(),
            middleCardData = summaryCardModel,
            bonusClicked = BonusClick(eventStream),
            penaltyClicked = PenaltyClick(eventStream),
        )
    }
}
