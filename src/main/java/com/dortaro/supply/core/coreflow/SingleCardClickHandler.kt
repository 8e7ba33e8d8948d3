/*
 * Posts SingleCardClicked, carrying the tapped single task card's model, to the core flow event
 * stream.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardModel

internal class SingleCardClickHandler(
    private val eventStream: EventStream<CoreFlowEvent>
) : (TaskCardModel) -> Unit {

    override fun invoke(it: TaskCardModel) {
        eventStream.notify(CoreFlowEvent.SingleCardClicked(it))
    }
}
