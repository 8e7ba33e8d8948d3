package com.dortaro.supply.earningsv2.summary

import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.list.ListItemModel

/**
 * Driver selected handler
 *
 * Handler to handle driver selected action from top earners
 *
 * @property eventStream A [EventStream] to communicate with Biz Logic
 */
internal class DriverSelectedHandler(
    private val eventStream: EventStream<EarningsV2SummaryEvent>,
) : (ListItemModel<EarningsDriver>) -> Unit {
    override fun invoke(it: ListItemModel<EarningsDriver>) {
        eventStream.notify(EarningsV2SummaryEvent.DriverSelected(it.key))
    }
}
