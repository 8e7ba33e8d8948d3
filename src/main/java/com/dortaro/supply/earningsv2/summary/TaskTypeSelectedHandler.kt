package com.dortaro.supply.earningsv2.summary

import com.dortaro.supply.app.network.response.earningsv2.EarningsTaskType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.list.ListItemModel

/**
 * Task-type selected handler
 *
 * Handler to handle task type selected action
 *
 * @property eventStream A [EventStream] to communicate with Biz Logic
 */
internal class TaskTypeSelectedHandler(
    private val eventStream: EventStream<EarningsV2SummaryEvent>,
) : (ListItemModel<EarningsTaskType>) -> Unit {
    override fun invoke(it: ListItemModel<EarningsTaskType>) {
        eventStream.notify(EarningsV2SummaryEvent.TaskTypeSelected(it.key))
    }
}
