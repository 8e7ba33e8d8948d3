package com.dortaro.supply.earningsv2.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.supply.earningsv2.ui.BarChartCardModel
import com.dortaro.supply.earningsv2.ui.BarChartCardView
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.space_1x

/**
 * Bar chart lazy item
 *
 * A [LazyItem] to display supply earnings bar chart view
 *
 * @property model Model of the bar chart card
 * @property eventStream A [EventStream] to communicate with Biz Logic
 */
internal class BarChartLazyItem(
    private val model: BarChartCardModel,
    private val eventStream: EventStream<EarningsV2SummaryEvent>,
) : LazyItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(space_1x))

        BarChartCardView(
            modifier = Modifier.fillMaxWidth(),
            model = model,
            onClick = {
                eventStream.notify(EarningsV2SummaryEvent.TransferRecordSelected(it))
            })
    }
}
